/*
 * Renders a Material icon as an i element with click feedback. Its text is the icon's code, and an
 * optional click listener is passed to the base component. On attach it applies compact, medium or
 * default colors according to the enclosing card's flags, with compact taking precedence.
 */
package com.briverex.core.component.lib.card;

import app.component.Component;
import com.briverex.core.component.lib.misc.Icon;
import app.callback.ClickListener;

public class CardIcon extends Component {
    private final Icon icon;

    @Override
    protected String getOpeningHtml() {
        return "<i class=\"material-icons wikit-click-feedback\" style='padding-left:5px;padding-right:5px'>" + icon.getCode();
    }

    protected void applyCompactStyle() {
        applyCompactColors();
    }

    protected void applyMediumStyle() {
        applyMediumColors();
    }

    protected void applyDefaultStyle() {
        applyDefaultColors();
    }

    @Override
    protected void attach() {
        super.attach();
        // Four levels up reaches the Card: header content, header, body, then card.
        Card card = (Card) getParent().getParent().getParent().getParent();

        if (card.isCompact()) {
            applyCompactStyle();
        } else if (card.isMedium()) {
            applyMediumStyle();
        } else {
            applyDefaultStyle();
        }
    }

    public CardIcon(Icon icon) {
        this(icon, null);
    }

    public CardIcon(Icon icon, ClickListener listener) {
        super(listener);
        this.icon = icon;
    }

    @Override
    protected String getClosingHtml() {
        return "</i>";
    }
}
