package app.core;

import app.modal.AlertDialog2;

/**
 * Alert for out-of-memory reports. Dismissing it returns to the home page.
 */
class OutOfMemoryAlert extends AlertDialog2 {

    OutOfMemoryAlert(final String msg) {
        super(msg);
    }

    @Override
    public void onDismissed(){
        WebBridge.goHome();
    }

}
