package container;

import app.component.Component;

/**
 * The bar holding a card's ActionButtons.
 */
public class CardActions extends Component {

    @Override
    protected String getOpeningHtml() {
        return "<div class='wikit-card-actions'>";
    }
}
