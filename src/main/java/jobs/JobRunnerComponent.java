package jobs;

import spinner.Spinner;

/**
 * The spinner a job component shows while its background job runs (JobUtils).
 */
public class JobRunnerComponent extends Spinner {
}
