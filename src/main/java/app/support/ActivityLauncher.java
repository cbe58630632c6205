package app.support;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedList;
import java.util.List;

/**
 * Tracks activities that were the root of their task when they launched another activity, so a
 * later launch with closeOtherRoots can finish those tasks.
 */
public class ActivityLauncher {
    private static final List<Activity> taskRoots = new LinkedList<>();

    public static void start(final Activity caller, final Class<?> activityToStart) {
        startAndTrackRoot(caller, activityToStart, false);
    }

    public static void startAndTrackRoot(final Activity caller, final Class<?> activityToStart, final boolean closeOtherRoots) {
        Intent intent = new Intent(caller, activityToStart);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        caller.startActivity(intent);

        if (closeOtherRoots) {
            for (final Activity activity : taskRoots) {
                if (activity != caller) {
                    AppLog.info("!!! Removing OLD Task Root " + activity.getClass().getSimpleName());
                    activity.finishAndRemoveTask();
                }
            }
        }

        // Iterates a copy, because removing from taskRoots while iterating it directly would throw
        // ConcurrentModificationException.
        for (final Activity activity : new LinkedList<>(taskRoots)) {
            if (activity.isDestroyed()) {
                taskRoots.remove(activity);
            }
        }

        // The caller is added only if it roots its task and is not listed yet, and the close step
        // skips it, so it is never closed by its own call.
        if (caller.isTaskRoot() && !taskRoots.contains(caller)) {
            AppLog.info("!!! Adding Task Root " + caller.getClass().getSimpleName());
            taskRoots.add(caller);
        }
    }
}
