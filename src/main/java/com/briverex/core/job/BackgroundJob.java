package com.briverex.core.job;

/**
 * Work an app runs in the background (ApplicationController.getBackgroundJob).
 */
public interface BackgroundJob {

    void run();
}
