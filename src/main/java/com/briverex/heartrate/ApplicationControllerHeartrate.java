/*
 * Controller for the heart-rate app. It registers HeartRateMeasurement as its persisted entity,
 * supplies HomePage as the home page, and stops any running measurement when the app is left.
 * startMeasuring chooses between a no-camera dialog, the camera permission card, or the measuring
 * card shown after an ad.
 */
package com.briverex.heartrate;

import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.HeartRateMeasurement;
import com.briverex.heartrate.component.AskCameraPermissionCard;
import com.briverex.heartrate.component.HeartRateCard;

import app.modal.OkDialog;

import java.util.List;

import app.core.AppFacade;
import app.core.WebBridge;

import app.callback.VoidCallback;

import app.monetization.AdManager;

import app.component.AppPage;
import app.component.Page;

import home.HomePage;

public class ApplicationControllerHeartrate extends ApplicationController {

    /**
     * Adds to the caller's list instead of replacing it, so classes registered elsewhere stay in
     * it.
     */
    @Override
    public void populateWithPersistencyClasses(List<Class<? extends EntityBase>> classes) {
        classes.add(HeartRateMeasurement.class);
    }

    @Override
    public void onAppLeave() {

        // stop a running measurement when leaving this app

        WebBridge.runInContext(new VoidCallback() {

            // Runs through WebBridge.runInContext; when no HeartRateCard is found on screen,
            // nothing is stopped.
            public void call() {
                HeartRateCard heartRateCard = AppFacade.getScreen().bridge
                    .findDescendant(HeartRateCard.class);
                if (heartRateCard != null) {
                    heartRateCard.stopMeasuring();
                }
            }

        });

    }

    /**
     * Without a camera only an alert is shown. With camera permission (or when paused) the card
     * opens after an ad; otherwise the camera permission card comes first.
     */
    public static void startMeasuring() {

        if (AppFacade.hasCamera()) {
            if (AppFacade.hasCameraPermission() || AppFacade.isPaused()) {

                // The card is opened only from the ad callback, so it appears once the ad manager
                // calls back.
                new AdManager().runWithAd(new VoidCallback() {

                    public void call() {
                        AppPage.showPage(new HeartRateCard());
                    }
                });

            } else {
                AppPage.showPage(new AskCameraPermissionCard());
            }

        } else {
            // Only the dialog is created here; no page is opened when there is no camera.
            new OkDialog("entity.heartrate.no.camera");
        }

    }

    @Override
    public Page getHomeComponents() {

        return new HomePage();
    }

}
