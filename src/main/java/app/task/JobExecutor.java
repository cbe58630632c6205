/*
 * Runs a Job and returns whatever the job produces; the thread and timing are left to the
 * implementation.
 */
package app.task;

public interface JobExecutor {
    <T> T execute(Job<T> job);

    interface Job<T> {
        T run();
    }
}
