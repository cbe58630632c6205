/*
 * Combines seven constraint controllers for battery, charging, storage and network state, and
 * attaches itself to each of them as tracker in replaceWorkSpecs. When a controller reports work
 * ids as met, each id is rechecked against every controller, and only fully unconstrained ids go
 * on to the listener. Unmet reports pass straight through. Each public method holds one lock;
 * since Java monitors are reentrant, onConstraintsMet can call areConstraintsMet while already
 * holding it.
 */
package app.work;

import android.content.Context;

import app.constraints.BatteryChargingController;
import app.constraints.BatteryNotLowController;
import app.constraints.ConstraintController;
import app.constraints.NetworkConnectedController;
import app.constraints.NetworkMeteredController;
import app.constraints.NetworkNotRoamingController;
import app.constraints.NetworkUnmeteredController;
import app.constraints.StorageNotLowController;
import app.executor.TaskExecutor;
import app.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

import work.api.Logger;

public class ConstraintsTracker implements ConstraintController.Listener {

    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    private final ConstraintListener listener;
    private final ConstraintController<?>[] controllers;
    private final Object lock; // Synchronizes changes to WorkSpecs.

    public ConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintListener listener) {
        // Controllers receive the application context rather than whatever context the caller
        // passed.
        context = context.getApplicationContext();
        this.listener = listener;
        controllers = new ConstraintController<?>[]{
                new BatteryNotLowController(context, taskExecutor),
                new BatteryChargingController(context, taskExecutor),
                new StorageNotLowController(context, taskExecutor),
                new NetworkConnectedController(context, taskExecutor),
                new NetworkUnmeteredController(context, taskExecutor),
                new NetworkNotRoamingController(context, taskExecutor),
                new NetworkMeteredController(context, taskExecutor)
        };
        lock = new Object();
    }

    @Override
    public void onConstraintsMet(List<String> workSpecIds) {
        synchronized (lock) {
            // E.g. for ids a and b where the charging controller still constrains b, the listener
            // gets only [a]; if none pass, it still gets an empty list.
            List<String> metWorkSpecIds = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (areConstraintsMet(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Constraints met for %s", workSpecId));
                    metWorkSpecIds.add(workSpecId);
                }
            }
            // The listener may be null, in which case results are computed and logged but
            // discarded.
            if (this.listener != null) {
                this.listener.onConstraintsMet(metWorkSpecIds);
            }
        }
    }

    @Override
    public void onConstraintsUnmet(List<String> workSpecIds) {
        // Unmet ids are not rechecked, since one constraining controller is enough.
        synchronized (lock) { // passing through to listener
            if (this.listener != null) {
                this.listener.onConstraintsUnmet(workSpecIds);
            }
        }
    }

    /**
     * Checks whether or not a {@link WorkSpec} has any unsatisfied {@link ConstraintController}s.
     * @param workSpecId The {@link WorkSpec} id to check
     * @return {@code true} if all the constraints are met for this {@link WorkSpec}
     */
    public boolean areConstraintsMet(String workSpecId) {
        synchronized (lock) {
            // Stops at the first controller that constrains the id, so only that one is logged.
            for(ConstraintController<?> controller : controllers) {
                if (controller.isConstrained(workSpecId)) {
                    Logger.get().debug(TAG,
                            String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Replaces list of tracked {@link WorkSpec}s with {@code workSpecs}.
     *
     * @param workSpecs an {@link Iterable} of newly tracked {@link WorkSpec}s.
     */
    public void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            // Every controller is detached first and reattached only after all have their new
            // specs, so none holds this tracker while others still carry the old set.
            for(ConstraintController<?> controller : controllers ) {
                controller.setTracker(null);
            }

            for(ConstraintController<?> controller : controllers ) {
                controller.replaceWorkSpecs(workSpecs);
            }

            for(ConstraintController<?> controller : controllers ) {
                controller.setTracker(this);
            }
        }
    }

    /**
     * Clears all work from this tracker.
     */
    public void reset() {
        synchronized (lock) {
            for(ConstraintController<?> controller : controllers ) {
                controller.reset();
            }
        }
    }
}
