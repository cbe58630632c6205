package app.placeholder;

import app.component.Component;

/**
 * Holds the place of the page until the web client has started its session.
 */
public class PlaceholderComponent extends Component {
    @Override
    protected String getOpeningHtml() {
        return "<div class='wikit-placeholder'>";
    }
}
