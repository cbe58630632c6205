/*
 * Logs every broadcast it receives and logs a second line for the boot-completed action; it starts
 * no work itself.
 */
package com.briverex.android.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.support.AppLog;

public class BootCompletedReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        AppLog.info("BootCompletedReceiver receives " + intent);
        // The constant is the receiver of equals, so a null action gives false instead of an
        // exception.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            AppLog.info("applyBackgroundSchedule() already called");
        }
    }
}
