/*
 * Opening tag for the right-aligned, top-bordered section where Modal puts its action buttons.
 */
package app.modal;

import app.component.Component;

public class ModalFooter extends Component {

    @Override
    public String getOpeningHtml() {
        // language=HTML
        return "<div style='padding: 11px; border-top: 1px solid #e5e5e5;text-align: right;'>";
    }
}
