package app.core;

import app.modal.AlertDialog2;

/**
 * Alert for out-of-memory reports. Dismissing it returns to the home page.
 */
class OutOfMemoryTask extends AlertDialog2 {

    OutOfMemoryTask(final String msg) {
        super(msg);
    }

    @Override
    public void onDismissed(){
        WebBridge.goHome();
    }

}
