package app.core;

import app.callback.ResultTask;
import app.callback.VoidCallback;

/**
 * A null task name runs the callback unnamed. Void callbacks are wrapped to return null, so every
 * call goes through AppFacade.execute.
 */
public class JobRunner {

    public static void runNamed(String taskName, final VoidCallback callback) {
        executeNamed(taskName, () -> {
            callback.call();
            return null;
        });


    }

    public static void run(final VoidCallback callback) {
        runNamed(null, callback);
    }


    public static <T> T executeNamed(String taskName, final ResultTask<T> callback) {
        return AppFacade.execute(taskName, callback);
    }

    public static <T> T execute(final ResultTask<T> callback) {
        return executeNamed(null, callback);
    }


}
