package app.support;

import com.briverex.android.MainApplication;

/**
 * Runs work that must touch views (WebView calls, windows, dialogs) on the main thread, whichever
 * thread asks: the task is posted to the handler MainApplication created there.
 */
public class MainThreadExecutor {
    public static void execute(Runnable task) {
        MainApplication.getMainApplication().processData.handler.post(task);
    }
}
