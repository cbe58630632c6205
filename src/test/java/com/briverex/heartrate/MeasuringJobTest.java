/*
 * Runs one long job through measuring with the HostCamera shadow. The card starts the camera and
 * the page script, and preview frames reach the page as channel sums. The flash buttons toggle the
 * torch, and switching cameras reopens one. Page events drive the hints, sound, stop and save, and
 * a reported rate is stored, listed on home and deleted. openedCamera reaches the Camera the app
 * currently holds, so frames and parameters are checked on that instance.
 */
package com.briverex.heartrate;

import static com.briverex.android.AppHost.idAfter;
import static com.briverex.android.AppHost.idOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import app.core.AppFacade;
import app.data.node.EqualsNode;
import color.ColorSums;
import color.YuvDecoder;

import com.briverex.android.MainApplication;
import com.briverex.core.persistency.beans.HeartRateMeasurement;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import com.briverex.android.AppHost;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * HostCamera gives the back camera a torch and the front one no flash modes; the flash assertions
 * below rely on this.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.HostCamera.class)
public class MeasuringJobTest {
    private final AppHost host = new AppHost();

    /**
     * Reads the helper's private camera field by reflection; it is called again after a switch
     * because the helper then holds a newly opened instance.
     */
    private static Camera openedCamera() throws Exception {
        Object helper = MainApplication.getMainApplication().getAndroidCameraHelper();
        Field field = helper.getClass().getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(helper);
    }

    /**
     * Queried afresh on each call, so it reflects saves and deletes; only rows of the current
     * session count.
     */
    private static List<HeartRateMeasurement> saved() {
        return AppFacade.getPersistency().find(HeartRateMeasurement.class, new EqualsNode("sessionId", AppFacade.getSessionId()));
    }

    @Test
    public void measuringShowsHintsTakesFramesAndSavesTheRateToTheList() throws Exception {
        String card = host.event(idOf(host.launch(true), "start-measuring"), "click");
        String cardId = idOf(card, "heart-rate-card");
        String measureStart = idAfter(card, "Start measuring");
        String save = idAfter(card, "Save");
        assertTrue(card, card.contains("wikit.camera.init('") && card.contains("wikit.heartrate.start('" + cardId + "');"));
        // The camera helper's list reaches the dropdown: both cameras, the back one selected.
        assertTrue(card, card.contains("Front camera") && card.contains("<span class='selectedItem'>Back camera</span>"));

        // Each preview frame goes to the page as the channel sums of its centre disc.
        Camera camera = openedCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 size is width × height luma bytes plus half as many interleaved chroma bytes; for
        // example 640 × 480 gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Uniform luma 120 and chroma 200, so every pixel has the same colour.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 120);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 200);
        // The expected sums come from YuvDecoder itself, so the assertion checks that the frame's
        // sums are forwarded, not the decoder's arithmetic.
        ColorSums sums = new YuvDecoder(size.width, size.height).decodeYuv(frame);
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("wikit.camera.reportImage(" + sums.redSum + ", " + sums.greenSum + ", " + sums.blueSum + ", "
                + sums.alphaSum + ");", host.nextScript());
        // The back camera's torch is on from the start; its buttons turn it off and on again.
        String flashOff = idAfter(card, "flash_off"), flashOn = idAfter(card, "flash_on");
        assertEquals("torch", camera.getParameters().getFlashMode());
        assertTrue(card, card.contains("$('#" + flashOff + "').show();"));
        String off = host.event(flashOff, "click");
        assertTrue(off, off.contains("$('#" + flashOn + "').show();") && off.contains("$('#" + flashOff + "').hide();"));
        assertEquals("off", camera.getParameters().getFlashMode());
        // With the torch off, the dark hint leaves out the sentence about the flash.
        String dark = host.event(cardId, "dark");
        assertTrue(dark, dark.contains("It is too dark.") && !dark.contains("The flash lights"));
        host.event(flashOn, "click");
        assertEquals("torch", camera.getParameters().getFlashMode());
        // Choosing the other camera restarts the measuring script on it; the front one has no flash.
        String front = host.event(idAfter(card, "Front camera"), "1");
        assertTrue(front, front.contains("wikit.heartrate.start('" + cardId + "');"));
        assertTrue(front, front.contains("$('#" + flashOff + "').hide();") && !front.contains("$('#" + flashOff + "').show();"));
        // The back camera's instance is released, and camera 1 is the last one opened.
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        camera = openedCamera();

        // Without a finger the start button stays hidden; a finger without a beat yet shows it.
        String noFinger = host.event(cardId, "nofinger");
        assertTrue(noFinger, noFinger.contains("Put your fingertip on the camera."));
        assertFalse(noFinger, noFinger.contains("$('#" + measureStart + "').show();"));
        String finger = host.event(cardId, "nobeat");
        assertTrue(finger, finger.contains("$('#" + measureStart + "').show();") && finger.contains("to go on."));
        String measuring = host.event(measureStart, "click");
        assertTrue(measuring, measuring.contains("No heartbeat found yet.") && measuring.contains("Keep your finger still"));
        assertTrue(host.event(cardId, "success").contains("$('#" + save + "').show();"));
        assertTrue(host.event(idAfter(card, "volume_off"), "click").contains("wikit.heartrate.soundOn();"));
        // A sound the player cannot prepare is not played, and shows no error.
        host.event(cardId, "play-sound");
        // From here the player reports any file as 300 ms long with no preparation delay, so the
        // second play-sound can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        host.event(cardId, "play-sound");
        assertTrue(host.event(idAfter(card, "Stop"), "click").contains("wikit.heartrate.stop();"));
        // Stopping releases the camera instance in use since the switch.
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(host.event(save, "click").contains("wikit.heartrate.reportHeartRate();"));

        // The rate travels in the event name: report-heart-rate-72 saves 72 for the current
        // session.
        host.event(cardId, "report-heart-rate-72");
        assertEquals(1, saved().size());
        assertEquals(Long.valueOf(72), saved().get(0).measurement);
        // The home page now lists it, and its button opens the full list.
        AppHost.send("home", "");
        String home = host.nextPageUpdate();
        // The home update carries the row's markup escaped, so 72 between tags appears as
        // &gt;72&lt;.
        assertTrue(home, home.contains("Saved measurements") && home.contains("&gt;72&lt;"));
        String list = host.event(idOf(home, "show-more"), "click");
        // The full list page has no start button.
        assertTrue(list, list.contains("Saved measurements") && list.contains("&gt;72&lt;") && !list.contains("start-measuring"));

        // Deleting asks first; yes removes the row.
        String dialog = host.event(idAfter(list, "delete"), "click");
        assertTrue(dialog, dialog.contains("Do you really want to delete this?"));
        host.event(idAfter(dialog, "Yes"), "click");
        assertEquals(0, saved().size());
    }

}
