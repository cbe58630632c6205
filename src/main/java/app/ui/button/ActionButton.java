/*
 * A clickable component that renders as a span showing either an icon or an escaped text label. It
 * logs each click before passing the event on. When attached, it adds a color CSS class chosen by
 * isPrimary, which subclasses override.
 */
package app.ui.button;

import app.component.Component;
import app.callback.ClickListener;
import app.core.AppFacade;
import app.html.HtmlEscaper;
import text.ComponentProvider;
import text.FormattedText;

import com.briverex.core.component.lib.misc.Icon;

public class ActionButton extends Component {
    protected final Icon icon;
    protected final ComponentProvider label;

    /**
     * Each constructor sets just one of icon and label and leaves the other null.
     */
    public ActionButton(Icon icon, ClickListener callback) {
        super(callback);
        this.icon = icon;
        this.label = null;
    }

    public ActionButton(String label, ClickListener callback) {
        // The string is wrapped in FormattedText, so click logs show its key rather than the
        // rendered text.
        this(new FormattedText(label), callback);
    }

    public ActionButton(ComponentProvider label, ClickListener callback) {
        super(callback);
        this.icon = null;
        this.label = label;
    }

    @Override
    protected String getOpeningHtml() {
        // When an icon is set it wins; the label is not read.
        if (icon != null) {
            return "<span tabindex=\"0\" " + "class='wikit-icon-button wikit-click-feedback'>" + icon.getHtml();
        }
        String labelText = label.getText();
        if ("\u2615".equals(labelText)) {
            return "<span tabindex=\"0\" " + "class='wikit-icon-button wikit-click-feedback' " + "style='border-radius: 2px; " + "height: 36px; " + "min-width: 64px;'>" + Icon.COFFEE.getHtml();
        }
        return "<span tabindex=\"0\" " + "class='wikit-button wikit-click-feedback'>" + HtmlEscaper.escape(labelText);
    }

    @Override
    protected String getClosingHtml() {
        return "</span>";
    }

    @Override
    public void dispatchEvent(String action) {
        if (icon != null) {
            AppFacade.logDebug("Click on icon button " + icon.name());
        } else if (label != null) {
            // Logs the key for FormattedText labels and the text for any other provider.
            AppFacade.logDebug("Click on button " + (label instanceof FormattedText ? ((FormattedText) label).getKey() : label.getText()));
        }
        super.dispatchEvent(action);
    }

    protected String colorClass() {
        return isPrimary() ? "wikit-button-color-1" : "wikit-button-color-2";
    }

    protected boolean isPrimary() {
        return false;
    }

    @Override
    public void attach() {
        // The parent attach runs first; the color class is skipped when colorClass returns null.
        super.attach();
        String colorClass = colorClass();
        if (colorClass != null) {
            addCssClass(colorClass);
        }
    }
}
