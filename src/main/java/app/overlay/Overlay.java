package app.overlay;

import app.component.Component;
import app.modal.Modal;
import app.toolbar.Toolbar;

/**
 * The layer above the page content: the toolbar, and the open dialog when there is one.
 */
public class Overlay extends Component {
    public Toolbar getToolbar() {
        return findDescendant(Toolbar.class);
    }

    public void addModal(Modal modal) {
        addChild(modal);
    }

    /**
     * Closes the open dialog; without one nothing changes.
     */
    public void closeDialog() {
        Modal modal = findDescendant(Modal.class);
        if (modal != null) {
            modal.detach();
        }
    }

    @Override
    protected void attach() {
        super.attach();
        addChild(new Toolbar());
    }

    @Override
    protected String getOpeningHtml() {
        return "<div class='wikit-overlay'>";
    }
}
