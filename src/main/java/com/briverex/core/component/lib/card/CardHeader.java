/*
 * Renders a card header with an HTML-escaped title taken from a provider, and keeps all other
 * children inside one CardHeaderContent container. On attach it reads the enclosing card's compact
 * and medium flags and applies one matching color style to itself and to every CardIcon beneath
 * it. Afterwards setTitle changes the title on the page through a script instead of re-rendering.
 */
package com.briverex.core.component.lib.card;

import app.component.Component;
import text.ComponentProvider;
import app.html.HtmlEscaper;
import container.CardHeaderContent;

public class CardHeader extends Component {
    private final ComponentProvider provider;
    private final CardHeaderContent content = new CardHeaderContent();

    public CardHeader(ComponentProvider provider) {
        this.provider = provider;
    }

    @Override
    protected String getOpeningHtml() {
        // The span's class is the one setTitle later targets to replace the text.
        return "<div class=\"wikit-card-header\"><span class='wikit-card-header-title'>" + HtmlEscaper.escapeHtml(provider.getText()) + "</span>";
    }

    protected void applyCompactStyle() {
        applyCompactColors();

        for (CardIcon icon : findDescendants(CardIcon.class)) {
            icon.applyCompactStyle();
        }
    }

    protected void applyMediumStyle() {
        applyMediumColors();

        for (CardIcon icon : findDescendants(CardIcon.class)) {
            icon.applyMediumStyle();
        }
    }

    @Override
    public Component addChild(Component child) {
        if (child instanceof CardHeaderContent) {
            return super.addChild(child);
        } else {
            return content.addChild(child);
        }
    }

    protected void applyDefaultStyle() {
        applyDefaultColors();
        for (CardIcon icon : findDescendants(CardIcon.class)) {
            icon.applyDefaultStyle();
        }
    }

    public void setTitle(String newTitle) {
        // Escaped for JavaScript because the title is embedded in a single-quoted string literal
        // in the generated script.
        String title = HtmlEscaper.escapeJavaScript(newTitle);

        executeScript(getSelector() + ".find('.wikit-card-header-title').text('" + title + "');");
    }

    @Override
    protected void attach() {
        super.attach();
        addChild(content);

        // The header sits inside a CardBody inside a Card, so the card is two levels up; compact
        // wins over medium when both flags are true.
        Card card = (Card) getParent().getParent();

        if (card.isCompact()) {
            applyCompactStyle();
        } else if (card.isMedium()) {
            applyMediumStyle();
        } else {
            applyDefaultStyle();
        }
    }
}
