/*
 * Holds a card's inner content and sorts each added child into a slot. Sections, action bars and
 * headers stay direct children, and action buttons are collected into one CardActions bar. Icons
 * go to the owning card's header, and other components go into the last section or a freshly
 * created one. The optional header comes from a provider given at construction and is added when
 * the body attaches. Several paths cast the parent to Card, so the body expects to sit directly
 * inside a Card.
 */
package com.briverex.core.component.lib.card;

import app.component.Component;
import text.ComponentProvider;
import app.ui.button.ActionButton;
import container.CardActions;
import container.CardSection;

public class CardBody extends Component {
    private final CardHeader header;

    public CardBody() {
        this.header = null;
    }

    @Override
    protected String getOpeningHtml() {
        return "<div class='wikit-card-inner'>";
    }

    public CardActions getActions() {
        return findDescendant(CardActions.class);
    }

    /**
     * Scans all children and keeps the last CardSection found, so plain content goes into the most
     * recently created section; returns null when there is none.
     */
    public CardSection getSection() {
        CardSection result = null;
        for (Component child : getChildren()) {
            if (child instanceof CardSection) {
                result = (CardSection) child;
            }
        }

        return result;
    }

    @Override
    public Component addChild(Component child) {
        if ((child instanceof CardSection) || (child instanceof CardActions) || (child instanceof CardHeader)) {
            return super.addChild(child);
        } else if (child instanceof ActionButton) {
            // The first action button creates the actions bar; later buttons find and reuse it.
            Component actions = getActions();
            if (actions == null) {
                actions = new CardActions();
                addChild(actions);
            }

            return actions.addChild(child);
        } else if (child instanceof CardIcon) {
            // Icons are forwarded to the header returned by the parent card's getHeader, which
            // throws if that card has no header.
            Card card = (Card) getParent();
            return card.getHeader().addChild(child);
        } else {
            Component section = getSection();
            if (section == null) {
                section = createSection();
            }

            return section.addChild(child);
        }
    }

    public CardSection createSection() {
        Card card = (Card) getParent();
        // Striping and border settings are read from the parent card at the moment each section is
        // created.
        CardSection section = new CardSection(card.isStriped(), card.isBordered());
        addChild(section);
        return section;
    }

    @Override
    protected void attach() {
        super.attach();

        if (header != null) {
            addChild(header);
        }
    }

    public CardBody(ComponentProvider provider) {
        this.header = new CardHeader(provider);
    }
}
