package work.api;

import android.os.Build;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import spec.WorkSpec;

public abstract class WorkRequest {
    private UUID id;
    private WorkSpec workSpec;
    private Set<String> tags;

    protected WorkRequest(UUID id, WorkSpec workSpec, Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    /**
     * Returns the id of this work request as a string.
     *
     * @return The string form of the {@link UUID} of this work request.
     */
    public String getStringId() {
        return id.toString();
    }

    /**
     * Returns the {@link Set} of tags used to identify this work request.
     *
     * @return A {@link Set} of tags for this work request.
     */
    public Set<String> getTags() {
        return tags;
    }

    /**
     * Gets the {@link WorkSpec} for this work request.
     *
     * @return The {@link WorkSpec} for this work request
     */
    public WorkSpec getWorkSpec() {
        return workSpec;
    }

    /**
     * A builder for {@link WorkRequest}.
     *
     * @param <B> The {@link Builder} type
     * @param <W> The {@link WorkRequest} type
     */
    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {

        boolean backoffCriteriaSet = false;
        UUID id;
        WorkSpec workSpec;
        Set<String> tagSet;

        /**
         * Package-private constructor for subclasses.
         *
         * @param workerClass The {@link ListenableWorker} class to set in the {@link WorkRequest}
         */
        Builder(Class<? extends ListenableWorker> workerClass) {
            // The tag set must exist before addTag below, and the id before the WorkSpec, which
            // takes its string form.
            tagSet = new HashSet<>();
            id = UUID.randomUUID();
            this.workerClass = workerClass;
            workSpec = new WorkSpec(id.toString(), workerClass.getName());
            // Every request is tagged with its worker class name.
            addTag(workerClass.getName());
        }

        // Package-private methods.

        abstract B getThis();

        abstract W buildInternal();

        // Public API

        /**
         * Specifies a tag for categorizing work requests.
         *
         * @param tag A tag for identifying the work request.
         * @return The current {@link Builder}
         */
        public final B addTag(String tag) {
            tagSet.add(tag);
            return getThis();
        }

        /**
         * Sets {@link Constraints} for the {@link WorkRequest}.
         *
         * @param constraints {@link Constraints} for the {@link WorkRequest}
         * @return The current {@link Builder}
         */
        public final B setConstraints(Constraints constraints) {
            workSpec.j = constraints;
            return getThis();
        }

        /**
         * Sets the input {@link Data} for the {@link WorkRequest}.
         *
         * @param inputData The input {@link Data}
         * @return The current {@link Builder}
         */
        public final B setInputData(
                Data inputData) {
            workSpec.e = inputData;
            return getThis();
        }

        /**
         * Builds the {@link WorkRequest}.
         *
         * @return A {@link WorkRequest} built using the parameters in this {@link Builder}
         */
        public final W build() {
            W returnValue = buildInternal();
            Constraints currentConstraints = workSpec.j;
            int apiLevel = Build.VERSION.SDK_INT;
            // && binds tighter than ||, so this reads (API 24+ and hasContentUriTriggers()) or
            // requiresBatteryNotLow() or requiresCharging() or (API 23+ and requiresDeviceIdle());
            // requiresBatteryNotLow() and requiresCharging() count on every API level.
            boolean hasUnsupportedConstraints = (apiLevel >= 24) && currentConstraints.hasContentUriTriggers()
                    || currentConstraints.requiresBatteryNotLow()
                    || currentConstraints.requiresCharging()
                    || ((apiLevel >= 23) && currentConstraints.requiresDeviceIdle());

            // Throws when workSpec.q is set and any of those checks hold; buildInternal has
            // already run, but the builder keeps its id and WorkSpec.
            if (workSpec.q && hasUnsupportedConstraints) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            }

            // Create a new id and a corresponding WorkSpec for any subsequent work requests.
            id = UUID.randomUUID();
            // The next build() gets its own WorkSpec instead of sharing the returned request's;
            // tagSet and the other builder fields carry over.
            workSpec = new WorkSpec(workSpec);
            // The copied WorkSpec takes the new id so it matches the builder's id.
            workSpec.a = id.toString();

            return returnValue;
        }
        
        Class<? extends ListenableWorker> workerClass;
    }
}
