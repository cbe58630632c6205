/*
 * A container that sends each added child into a body or footer section, each created on first
 * use, so action buttons gather in the footer.
 */
package app.modal;

import app.component.AppPage;
import app.component.Component;
import app.ui.button.ActionButton;

public class Modal extends Component {

    private ModalBody plainPart;
    private ModalFooter footerPart;

    @Override
    public void detachChildren() {
        super.detachChildren();
        footerPart = null;
        plainPart = null;
    }

    public void closeOverlay() {
        AppPage.getPage().getOverlay().closeDialog();
    }

    /**
     * A modal with no ActionButton child never gets a footer.
     */
    @Override
    public Component addChild(Component child) {
        if (child instanceof ActionButton) {
            if (footerPart == null) {
                super.addChild(footerPart = new ModalFooter());
            }
            return footerPart.addChild(child);
        } else {
            if (plainPart == null) {
                super.addChild(plainPart = new ModalBody());
            }
            return plainPart.addChild(child);
        }
    }

    @Override
    public String getOpeningHtml() {
        return "<div class='wikit-modal wikit-opacity-effect'>";
    }
}
