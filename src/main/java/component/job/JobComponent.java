package component.job;

import java.util.List;

import app.component.Component;

/**
 * A component that runs a background job and receives its result.
 */
public interface JobComponent<T> {
    /**
     * Starts the job.
     */
    void onStartJob();

    /**
     * Used to get the result of this job.
     */
    T getResult();

    void onResult(T result);

    void onError(Throwable error);

    /**
     * When true, JobRunner.startJobs sets SPINNER_DELEGATE and schedules no job.
     */
    boolean isDelegating();

    void onJobFinished();

    /**
     * May return null; each dependent must implement JobComponent.
     */
    List<Component> getDependents();

    Integer getProgress();
}
