/*
 * Follows the camera permission flow. Without the permission, the start button shows an
 * explanation card, and its button makes the activity request CAMERA with request code 110.
 * Delivering a granted result then makes the app evaluate a callback script, and the answer to
 * that script opens the measuring card.
 */
package com.briverex.heartrate;

import static com.briverex.android.AppHost.idAfter;
import static com.briverex.android.AppHost.idOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;

import com.briverex.android.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraPermissionJobTest {
    private final AppHost host = new AppHost();

    @Test
    public void withoutPermissionTheCardAsksForTheCameraAndMeasuringStartsOnTheAnswer() {
        String ask = host.event(idOf(host.launch(false), "start-measuring"), "click");
        assertTrue(ask, ask.contains("Please allow the app to use it.") && !ask.contains("heart-rate-card"));
        host.event(idAfter(ask, "Allow the camera"), "click");
        // The running activity, reached through the application's process data; its shadow
        // recorded the request.
        MainActivity activity = MainApplication.getMainApplication().processData.activity;
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(110, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);

        // The grant is recorded before the result is delivered, as on a device, where the
        // permission is already held when the callback runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(110, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("wikit.remoteInterface('inContextCallback');", host.nextScript());
        // Sends the page's answer to that script.
        AppHost.send("inContextCallback", "");
        String card = host.nextPageUpdate();
        assertTrue(card, card.contains("heart-rate-card"));
    }
}
