package app.core;

import app.callback.ResultTask;
import app.callback.VoidCallback;

/**
 * A null key runs the callback unnamed. Void callbacks are wrapped to return null, so every call
 * goes through AppFacade.execute.
 */
public class JobRunner {

    public static void runNamed(String key, final VoidCallback callback) {
        executeNamed(key, () -> {
            callback.call();
            return null;
        });


    }

    public static void run(final VoidCallback callback) {
        runNamed(null, callback);
    }


    public static <T> T executeNamed(String key, final ResultTask<T> callback) {
        return AppFacade.execute(key, callback);
    }

    public static <T> T execute(final ResultTask<T> callback) {
        return executeNamed(null, callback);
    }


}
