package container;

import app.component.Component;

/**
 * Holds the CardIcons of a card header.
 */
public class CardHeaderContent extends Component {

    @Override
    protected String getOpeningHtml() {
        return "<span class='wikit-card-header-content'>";
    }

    @Override
    protected String getClosingHtml() {
        return "</span>";
    }
}
