package com.briverex.core.component.lib.job;

/**
 * The state of a component's background job: a spinner is shown (by the component itself, or
 * by a delegate component), or the job has finished.
 */
public enum ComponentWithJobState {
    SPINNER, SPINNER_DELEGATE, FINISHED
}
