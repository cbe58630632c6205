/*
 * Server-side dropdown widget that renders a hidden input and a toggle button. Its items live in a
 * menu child that is created on first use. It updates the browser by emitting jQuery scripts.
 * Submitted values arrive as text through dispatchEvent, and item clicks arrive through
 * selectItem. Each is parsed to a long and passed to a hook that subclasses may override.
 */
package ui.dropdown;

import app.component.Component;
import com.briverex.core.component.lib.table.TableCell;
import text.ComponentProvider;
import app.html.HtmlEscaper;

public abstract class DropdownComponent extends Component {
    /**
     * Read when each item is created, so it must be enabled before the addItem calls whose items
     * should notify.
     */
    private boolean autoSelect;

    public void addItem(long value, ComponentProvider provider) {
        getMenu().addChild(new DropdownItem(value, provider, autoSelect));
    }

    public void enableAutoSelect() {
        autoSelect = true;
    }

    @Override
    protected String getOpeningHtml() {
        return "<div class=\"dropdown\"><input type='hidden' class=\"update-before-sync\" component-id=\"" + getId() + "\"><button class='btn btn-default dropdown-toggle' type='button' data-toggle='dropdown'></button>";
    }

    @Override
    protected void attach() {
        super.attach();
        // Refreshes any enclosing table cell after attaching.
        TableCell cell = findAncestor(TableCell.class);
        if (cell != null) {
            cell.refresh();
        }
    }

    @Override
    public void detach() {
        // The cell is looked up before detaching, while the ancestor chain still reaches it.
        TableCell cell = findAncestor(TableCell.class);
        super.detach();
        if (cell != null) {
            cell.refresh();
        }
    }

    @Override
    public final void dispatchEvent(String data) {
        // Null or empty submissions are ignored; non-numeric text throws NumberFormatException.
        if (data != null && data.length() > 0)
            onValueSubmitted(Long.parseLong(data));
    }

    protected void onValueSubmitted(long value) {

    }

    public void selectValue(long value) {
        // Throws RuntimeException if no item has this value.
        String text = getItemText(value);
        executeScript(getSelector() + ".find('button').html(\"<span class='selectedItem'>" + HtmlEscaper.escapeHtml(text) + "</span> <span class='caret'></span>\");");
        // Mirrors the value into the same hidden input that an item's click script fills.
        executeScript("$(\"input[component-id='" + getId() + "']\").val(" + value + ");");
    }

    private String getItemText(long itemValue) {
        // Assumes every menu child is a DropdownItem; any other child type would cause
        // ClassCastException.
        for (Component component : getMenu().getChildren()) {
            DropdownItem item = (DropdownItem) component;
            if (itemValue == item.getValue()) {
                return item.getLabel();
            }
        }
        throw new RuntimeException();
    }

    private DropdownMenu getMenu() {
        // Created on first use, so addItem and the label lookup share one menu.
        DropdownMenu menu = findDescendant(DropdownMenu.class);
        if (menu == null) {
            menu = new DropdownMenu();
            addChild(menu);
        }
        return menu;
    }

    protected void onItemSelected(long value) {

    }

    public void selectItem(String data) {
        long value = Long.parseLong(data);
        onItemSelected(value);
    }
}
