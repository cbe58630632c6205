/*
 * Builds a Bootstrap-grid card. Its outer div gets wikit-card plus column classes chosen by
 * getColumnWidth. Every child except a CardBody is routed into the card's single body. The body is
 * created in the constructor and added during attach, after which buildContent runs, so content
 * added there is routed through the body. A body built from a header provider carries a
 * CardHeader, which getHeader finds among descendants and setHeaderText updates.
 */
package com.briverex.core.component.lib.card;

import app.component.Component;
import text.ComponentProvider;
import text.FormattedText;
import java.util.Arrays;
import java.util.List;
import container.CardSection;

public class Card extends Component {
    /**
     * Class lists per supported column width; xs is always full width, e.g. width 8 gives
     * col-xs-12 col-sm-12 col-md-8.
     */
    private static final List<String> classes12 = Arrays.asList("col-xs-12", "col-sm-12", "col-md-12");
    private static final List<String> classes4 = Arrays.asList("col-xs-12", "col-sm-6", "col-md-4");
    private static final List<String> classes6 = Arrays.asList("col-xs-12", "col-sm-6", "col-md-6");
    private static final List<String> classes8 = Arrays.asList("col-xs-12", "col-sm-12", "col-md-8");

    private final CardBody body;

    public Card() {
        this.body = new CardBody();
    }

    @Override
    protected String getOpeningHtml() {
        List<String> classes;

        // Only widths 4, 6, 8 and 12 are accepted; any other value from an override of
        // getColumnWidth makes rendering throw.
        switch (getColumnWidth()) {
            case 4:
                classes = classes4;
                break;

            case 6:
                classes = classes6;
                break;

            case 8:
                classes = classes8;
                break;

            case 12:
                classes = classes12;
                break;

            default:
                throw new RuntimeException();
        }

        StringBuilder html = new StringBuilder();
        // The class attribute is left open so the column classes can be appended space-separated;
        // the default width 4 yields wikit-card col-xs-12 col-sm-6 col-md-4.
        html.append("<div class='wikit-card");
        for (String clazz : classes) {
            html.append(" ");
            html.append(clazz);
        }
        html.append("'>");
        return html.toString();
    }

    protected CardHeader getHeader() {
        CardHeader header = findDescendant(CardHeader.class);
        if (header == null) {
            throw new RuntimeException("no header");
        }

        return header;
    }

    public CardBody getBody() {
        return body;
    }

    @Override
    public Component addChild(Component child) {
        // A CardBody becomes a direct child, which is how attach adds the card's own body;
        // anything else is delegated to the body, which sorts it further.
        if (child instanceof CardBody) {
            return super.addChild(child);
        } else {
            return body.addChild(child);
        }
    }

    @Override
    protected void attach() {
        super.attach();
        // The body is added before buildContent runs, so content added there is forwarded through
        // a body that is already a child of the card.
        addChild(body);
        buildContent();
    }

    /**
     * Adds the card's content; runs at the end of attach.
     */
    protected void buildContent() {
    }

    /**
     * Opens a new section in the body with a light top border, separating it from the content
     * above.
     */
    protected CardSection createBorderCell() {
        CardSection cell = body.createSection();
        cell.setCss("border-top", "1px solid rgba(0,0,0,.1)");
        return cell;
    }

    protected boolean isCompact() {
        return false;
    }

    protected boolean isMedium() {
        return false;
    }

    public boolean isStriped() {
        return true;
    }

    public boolean isBordered() {
        return false;
    }

    public int getColumnWidth() {
        return 4;
    }

    public void setHeaderText(String header) {
        getHeader().setTitle(header);
    }

    /**
     * A plain header string is wrapped in FormattedText and becomes the provider for the body's
     * header.
     */
    public Card(String headerText) {
        this(new FormattedText(headerText));
    }

    public Card(ComponentProvider provider) {
        this.body = new CardBody(provider);
    }
}
