/*
 * Behaves like ActionButton but takes the primary color class and sets a fixed automation id on
 * attach.
 */
package app.ui.button;

import app.callback.ClickListener;

public class PrimaryButton extends ActionButton {
    public PrimaryButton(String label, ClickListener callback) {
        super(label, callback);
    }

    @Override
    protected boolean isPrimary() {
        return true;
    }

    @Override
    public void attach() {
        super.attach();
        setAutomationId("primary-button");
    }
}
