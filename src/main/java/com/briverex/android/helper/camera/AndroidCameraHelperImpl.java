/*
 * Drives the legacy Camera API to turn preview frames into color sums for the web layer.
 * addOtherViews must run first: it adds the hidden surface that cameraStart binds as the preview
 * display. cameraStart opens a camera, picks the smallest preview size, turns the torch on when
 * supported, and registers one reused buffer whose frames are decoded into red, green, blue and
 * alpha sums and reported through the bridge; it also sends the camera list and keeps the screen
 * on. cameraStop, also called on pause, releases the camera and lets the screen sleep again. A
 * permission request stores a callback that the matching result runs once.
 */
package com.briverex.android.helper.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;

import app.camera.CameraInfo;

import app.core.WebBridge;

import app.support.MainThreadExecutor;

import color.ColorSums;
import color.YuvDecoder;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import app.callback.VoidCallback;

public class AndroidCameraHelperImpl extends AndroidCameraHelper
{
    /**
     * Held from the permission request until its result; run and cleared for request code 110.
     */
    private VoidCallback askCameraPermissionCallback;
    private Camera camera;
    private SurfaceView surfaceView;
    /**
     * Single preview buffer, sized in cameraStart and handed back to the camera after each frame.
     */
    private byte[] buffer;

    /**
     * Builds one entry per camera index; only the selected entry can report a flash, since flash
     * support is known only for the opened camera. Example: three cameras, selected 1, flash true
     * give entries 0, 1 and 2, where only 1 is selected and has a flash.
     */
    private List<CameraInfo> getCameras(int selectedCamera, boolean selectedHasFlash)
    {
        List<CameraInfo> result = new LinkedList<>();
        int numberOfCameras = Camera.getNumberOfCameras();
        // One info object is reused and refilled for each index.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++)
        {
            Camera.getCameraInfo(i, cameraInfo);
            CameraInfo web = new CameraInfo();
            web.deviceId = String.valueOf(i);
            web.selected = selectedCamera == i;
            web.isBack = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
            web.isFront = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            web.hasFlash = web.selected && selectedHasFlash;
            result.add(web);
        }
        return (result);
    }

    /**
     * Returns the first back-facing camera, or 0 when none faces back or no camera exists.
     */
    private int getDefaultCameraIndex()
    {
        int result = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++)
        {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
            {
                result = i;
                break;
            }
        }
        return (result);
    }

    /**
     * Keeps the size with the least width times height; on a tie the earlier one stays. Example:
     * 320x240 (76800) beats 640x480 (307200). An empty list gives null.
     */
    private Camera.Size getSmallestPreviewSize(Camera.Parameters parameters)
    {
        Camera.Size result = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes())
        {
            if (result == null)
            {
                result = size;
            }
            else
            {
                int resultArea = result.width * result.height;
                int newArea = size.width * size.height;
                if (newArea < resultArea)
                {
                    result = size;
                }
            }
        }
        return (result);
    }

    /**
     * True only when a current flash mode is reported and torch is among the supported modes;
     * other flash modes alone do not count.
     */
    private boolean hasFlash(Camera.Parameters parameters)
    {
        boolean result = false;
        String currentFlashMode = parameters.getFlashMode();
        if (currentFlashMode != null)
        {
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            if (supportedFlashModes != null)
            {
                if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH))
                {
                    result = true;
                }
            }
        }
        return (result);
    }

    @Override
    public void addOtherViews()
    {
        // The 100x100 surface exists only to host the preview; alpha 0 keeps it out of sight.
        MainActivity activity = MainApplication.getMainApplication().processData.activity;
        surfaceView = new SurfaceView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 100);
        activity.addContentView(surfaceView, layoutParams);
        surfaceView.setAlpha(0.0f); // invisible
    }

    @Override
    public void askPermissionCamera(VoidCallback callback)
    {
        // Request code 110 links the answer to the case in onRequestPermissionsResult.
        androidx.core.app.ActivityCompat.requestPermissions(getMainActivity(), new String[]{Manifest.permission.CAMERA}, 110);
        askCameraPermissionCallback = callback;
    }

    @Override
    public void cameraFlashOff()
    {
        // Does nothing when no camera is open; a rejected parameter set is rethrown with its
        // message.
        if (camera != null)
        {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            try
            {
                camera.setParameters(params);
            }
            catch (RuntimeException exception)
            {
                throw (new RuntimeException("Could not set parameters, message:" + exception.getMessage()));
            }
        }
    }

    @Override
    public void cameraFlashOn()
    {
        if (camera != null)
        {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            try
            {
                camera.setParameters(params);
            }
            catch (RuntimeException exception)
            {
                throw (new RuntimeException("Could not set parameters, message:" + exception.getMessage()));
            }
        }
    }

    @Override
    public void cameraStart(String deviceId)
    {
        MainActivity activity = MainApplication.getMainApplication().processData.activity;
        // A null id selects the first back camera; otherwise the id is the index string sent by
        // getCameras, and a non-numeric id throws NumberFormatException.
        int cameraIndex = deviceId == null ? getDefaultCameraIndex() : Integer.parseInt(deviceId);
        camera = Camera.open(cameraIndex);
        Camera.Parameters parameters = camera.getParameters();

        // Set smallest available preview size
        Camera.Size smallestPreviewSize = getSmallestPreviewSize(parameters);
        // This size also fixes the buffer length and the decoder's dimensions below.
        parameters.setPreviewSize(smallestPreviewSize.width, smallestPreviewSize.height);
        // The torch lights the fingertip from behind; the card starts with its flash-off button.
        if (hasFlash(parameters))
        {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }

        try
        {
            camera.setParameters(parameters);
        }
        catch (RuntimeException exception)
        {
            throw (new RuntimeException("Could not set parameters, message:" + exception.getMessage()));
        }
        // Each frame gets a decoder sized from the parameters captured here; after reporting, the
        // same buffer goes back to the camera, and without that return no further frames would be
        // delivered.
        this.camera.setPreviewCallbackWithBuffer((byte[] data, Camera camera) ->
                                                 {
                                                     YuvDecoder yuvDecoder = new YuvDecoder(parameters.getPreviewSize().width, parameters.getPreviewSize().height);
                                                     ColorSums colorSums = yuvDecoder.decodeYuv(data);
                                                     WebBridge.reportImage(colorSums.redSum, colorSums.greenSum, colorSums.blueSum, colorSums.alphaSum);
                                                     camera.addCallbackBuffer(buffer);
                                                 }
        );
        int bitsPerPixel = ImageFormat.getBitsPerPixel(parameters.getPreviewFormat());
        // Buffer bytes = bits per pixel / 8 × width × height, and the +0.1 keeps a product that
        // lands just below a whole number from being cut short by the cast. Example: a 12-bit
        // format at 176x144 gives 1.5 × 25344 = 38016 bytes.
        buffer = new byte[(int) (bitsPerPixel / 8.0 * smallestPreviewSize.width * smallestPreviewSize.height + 0.1)];
        camera.addCallbackBuffer(buffer);

        try
        {
            // Binds the surface created in addOtherViews, so that method must have run first.
            camera.setPreviewDisplay(surfaceView.getHolder());
        }
        catch (IOException exception)
        {
            throw (new RuntimeException(exception));
        }
        // The display surface is set first: Camera1 delivers no preview without one.
        camera.startPreview();

        // hasFlash is evaluated again on the same parameters, so the list reports torch support of
        // the opened camera.
        WebBridge.sendCameras(getCameras(cameraIndex, hasFlash(parameters)));

        // Keep screen active
        MainThreadExecutor.execute(
                () ->
                {
                    // Window flags are changed on the main thread.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                });
    }

    @Override
    public void cameraStop()
    {
        // Checked again inside the lock so two concurrent stop calls do not release the same
        // camera twice.
        if (this.camera != null)
        {
            synchronized (this)
            {
                if (this.camera != null)
                {
                    // The frame callback is cleared before stopping so no frame is reported after
                    // release.
                    this.camera.setPreviewCallback(null);
                    this.camera.stopPreview();
                    this.camera.release();
                    this.camera = null;
                }
            }
            // The keep-screen-on flag is cleared only when a camera was open on entry.
            MainActivity activity = MainApplication.getMainApplication().processData.activity;
            MainThreadExecutor.execute(
                    () ->
                    {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    });
        }
    }

    @Override
    public boolean hasCameraPermission()
    {
        return (androidx.core.content.ContextCompat.checkSelfPermission(getMainActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

    }

    @Override
    public void onPause()
    {
        // This class has no resume hook, so after a pause the camera stays closed until
        // cameraStart is called again.
        cameraStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 110:
                // The callback runs whether or not permission was granted and is cleared, so a
                // repeated result does not run it twice.
                if (askCameraPermissionCallback != null)
                {
                    askCameraPermissionCallback.call();
                    askCameraPermissionCallback = null;
                }
                break;
        }
    }
}
