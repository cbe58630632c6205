/*
 * Opening tag for the padded section that Modal uses for non-button children.
 */
package app.modal;

import app.component.Component;

public class ModalBody extends Component {

    @Override
    public String getOpeningHtml() {
        // language=HTML
        return "<div style='padding: 15px;'>";
    }
}
