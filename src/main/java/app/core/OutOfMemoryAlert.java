/*
 * OK dialog for out-of-memory reports; dismissing it goes to the home page.
 */
package app.core;

import app.modal.OkDialog;

class OutOfMemoryAlert extends OkDialog {

    OutOfMemoryAlert(final String msg) {
        super(msg);
    }

    @Override
    public void onDismissed(){
        WebBridge.goHome();
    }

}
