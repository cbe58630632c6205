package container;

import app.component.Component;

/**
 * A section of a card body, striped and bordered as its card says.
 */
public class CardSection extends Component {

    private final boolean striped;
    private final boolean bordered;

    public CardSection(boolean striped, boolean bordered) {
        this.striped = striped;
        this.bordered = bordered;
    }

    @Override
    protected String getOpeningHtml() {
        return "<div class='wikit-card-section" + (striped ? " wikit-card-section-striped" : "")
                + (bordered ? " wikit-card-section-bordered" : "") + "'>";
    }
}
