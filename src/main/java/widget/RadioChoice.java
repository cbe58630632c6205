/*
 * Renders one radio input with a translated, HTML-escaped label and keeps the page in step with
 * clicks. The input's name is the id of the nearest enclosing Card, so the choices on one card
 * form one exclusive group. On a click, a script checks the input in the page, and then
 * Component's own dispatch handles the event; Component received the listener through the
 * constructor.
 */
package widget;

import app.callback.ClickListener;
import app.component.Component;
import app.html.HtmlEscaper;
import com.briverex.core.component.lib.card.Card;
import text.FormattedText;

/**
 * One choice of a group of radio buttons (the choices of one card); a click checks it and calls
 * the listener.
 */
public class RadioChoice extends Component {

    private final String labelKey;
    private final boolean selected;

    public RadioChoice(String labelKey, boolean selected, ClickListener onSelect) {
        super(onSelect);
        this.labelKey = labelKey;
        this.selected = selected;
    }

    @Override
    protected String getOpeningHtml() {
        // A null card means the choice sits outside any card, and the fallback name then groups it
        // with every other such choice.
        Card card = findAncestor(Card.class);
        return "<div class='wikit-radio-choice'><input type='radio' name='" + (card == null ? "wikit-radio" : card.getId()) + "'"
                + (selected ? " checked" : "") + "> " + HtmlEscaper.escape(new FormattedText(labelKey).getText());
    }

    @Override
    public void dispatchEvent(String name) {
        if ("click".equals(name)) {
            // Checks this choice's input in the page, and the browser then unchecks the other
            // inputs that share its name.
            executeScript(getSelector() + ".find('input').prop('checked', true);");
        }
        super.dispatchEvent(name);
    }
}
