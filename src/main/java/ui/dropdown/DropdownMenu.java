/*
 * Wraps dropdown items in an unordered list styled as a dropdown menu.
 */
package ui.dropdown;

import app.component.Component;

public class DropdownMenu extends Component {

    @Override
    protected String getOpeningHtml() {
        return "<ul class=\"dropdown-menu\">";
    }

    @Override
    protected String getClosingHtml() {
        return "</ul>";
    }
}
