/*
 * Base class for platform helpers: it lets subclasses reach the shared process data and the main
 * activity it holds, and offers no-op hooks for activity creation, destruction, pause, saved
 * state, permission results, activity results, launch and extra views. Subclasses override only
 * the hooks they need; every hook left alone does nothing.
 */
package com.briverex.android.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.briverex.android.ProcessData;

import java.io.Serializable;

public class AndroidHelper implements Serializable
{
    protected MainActivity getMainActivity()
    {
        // Looks the activity up on each call rather than caching it, so the result follows
        // whatever the process data holds at that moment.
        return getProcessData().activity;
    }

    protected ProcessData getProcessData()
    {
        return MainApplication.getMainApplication().processData;
    }

    public void addOtherViews()
    {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    public void onCreateMainActivityAppNotRunning(MainActivity activity, Bundle savedInstanceState)
    {
    }

    public void onCreateMainActivityAppRunning(MainActivity activity)
    {
    }

    public void onDestroy(MainActivity activity)
    {
    }

    public void onLaunch(Context context)
    {
    }

    public void onPause()
    {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    }

    public void onSaveInstanceState(Bundle outState)
    {
    }
}
