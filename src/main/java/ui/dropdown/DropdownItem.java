/*
 * One selectable entry in a dropdown menu, rendered as a list-item link. On attach it installs a
 * click script that writes its value into the owning dropdown's hidden input and shows its label
 * on the toggle button. When notification is enabled, the script also raises a server event
 * carrying the value. dispatchEvent passes that value to the dropdown's selectItem.
 */
package ui.dropdown;

import app.component.Component;
import text.ComponentProvider;
import app.html.HtmlEscaper;

public class DropdownItem extends Component {

    private final long value;
    private final String label;
    private final boolean notifyOnSelect;

    public DropdownItem(long value, ComponentProvider provider, boolean autoSelect) {
        this.value = value;
        // The label is read once here, so later changes from the provider are not picked up.
        label = provider.getText();
        notifyOnSelect = autoSelect;
    }

    @Override
    protected String getOpeningHtml() {
        return "<li><a href=\"javascript:void(0);\">" + HtmlEscaper.escapeHtml(label) + "</a>";
    }

    @Override
    public void dispatchEvent(String data) {
        DropdownComponent component = findAncestor(DropdownComponent.class);
        component.selectItem(data);
    }

    @Override
    public void attach() {
        super.attach();
        DropdownComponent component = findAncestor(DropdownComponent.class);
        StringBuilder script = new StringBuilder();
        script.append("wikit.onClick(" + getSelector() + ".find('a'), function() {$(\"input[component-id='");
        script.append(component.getId());
        script.append("']\").val(");
        script.append(value);
        script.append(");");
        script.append("$(\"input[component-id='");
        script.append(component.getId());
        // The label is inserted with jQuery text() from a JavaScript-escaped literal, so any
        // markup in it is shown as plain text.
        script.append("']\").parent().find('button').html(\"<span class='selectedItem'></span> <span class='caret'></span>\").find('.selectedItem').text('");
        script.append(HtmlEscaper.escapeJavaScript(label));
        script.append("');");
        // With notification on, a click also sends the value back. For example, value 7 emits
        // handleEvent(id, '7'), which reaches selectItem as "7".
        if (notifyOnSelect) {
            script.append("wikit.handleEvent('");
            script.append(getId());
            script.append("', '");
            script.append(value);
            script.append("');");
        }
        script.append("});");
        executeScript(script.toString());
    }

    @Override
    protected String getClosingHtml() {
        return "</li>";
    }

    public long getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
