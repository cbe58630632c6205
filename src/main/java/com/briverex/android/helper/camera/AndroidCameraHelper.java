/*
 * Base camera helper: asking for permission throws IllegalStateException, the flash and start/stop
 * calls do nothing, and hasCameraPermission reports false, so without a subclass the camera stays
 * off and unpermitted.
 */
package com.briverex.android.helper.camera;

import com.briverex.android.helper.AndroidHelper;

import app.callback.VoidCallback;

public class AndroidCameraHelper extends AndroidHelper
{
    public void askPermissionCamera(VoidCallback callback)
    {
        throw(new IllegalStateException());
    }

    public void cameraFlashOff()
    {
        // Just do nothing
    }

    public void cameraFlashOn()
    {
        // Just do nothing
    }

    public void cameraStart(String deviceId)
    {
        // Just do nothing
    }

    public void cameraStop()
    {
        // Just do nothing
    }

    public boolean hasCameraPermission()
    {
        return false;
    }
}
