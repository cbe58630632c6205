package component.job;

import java.util.List;

import app.component.Component;
import jobs.JobRunnerComponent;

public final class JobUtils<T> {

    /**
     * Starts the job of the given component by adding a job runner child to it.
     * @param jobComponent Component which implements {@code JobComponent<T>}.
     */
    public static void startJob(JobComponent jobComponent) {
        // jobComponent must also be a Component, or the cast throws ClassCastException.
        JobRunnerComponent jobRunner = new JobRunnerComponent();
        ((Component)jobComponent).addChild(jobRunner);
    }

    /**
     * Always returns false.
     * @param jobComponent Component which implements {@code JobComponent<T>}.
     * @return false.
     */
    public static boolean isDelegating(JobComponent jobComponent) {
        // Ignores its argument; no job component delegates its job.
        return false;
    }

    /**
     * Always returns null.
     * @param jobComponent Component which implements {@code JobComponent<T>}.
     * @return null.
     */
    public static Integer getProgress(JobComponent jobComponent) {
        // Callers must handle null; no progress is reported here.
        return null;
    }

    /**
     * Detaches the job runner child of the given component.
     * @param jobComponent Component which implements {@code JobComponent<T>}.
     */
    public static void finishJob(JobComponent jobComponent) {
        ((Component)jobComponent).findDescendant(JobRunnerComponent.class).detach();
    }

    /**
     * Always returns null.
     * @param jobComponent Component which implements {@code JobComponent<T>}.
     * @return null.
     */
    public static List getDependents(JobComponent jobComponent) {
        // Callers must handle null rather than an empty list.
        return null;
    }
}
