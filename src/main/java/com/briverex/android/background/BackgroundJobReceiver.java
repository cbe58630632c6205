/*
 * When its broadcast arrives, starts the app core and runs one background job on a fresh thread,
 * so onReceive returns without waiting for that work.
 */
package com.briverex.android.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briverex.android.AppStarter;

import app.core.WebBridge;

public class BackgroundJobReceiver extends BroadcastReceiver
{
    private static void runBackgroundJobs()
    {
        // Runs start before the job on the same thread, so the job only begins once start has
        // returned.
        AppStarter.start();
        WebBridge.runBackgroundJob();
    }

    @SuppressWarnings("Convert2Lambda")
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                runBackgroundJobs();
            }
        });
        thread.start();
    }
}
