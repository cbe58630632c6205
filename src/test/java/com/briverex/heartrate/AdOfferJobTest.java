/*
 * Walks the ad offer through AppHost. During the free period and while premium is active, the
 * start button opens the measuring card directly. Otherwise, once an ad is loaded, the button
 * offers the ad or premium, and showing the ad uses it up.
 */
package com.briverex.heartrate;

import static com.briverex.android.AppHost.idAfter;
import static com.briverex.android.AppHost.idOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AppFacade;
import app.monetization.PurchaseManager;

import com.briverex.android.AppHost;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.premium.beans.Purchase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdOfferJobTest {
    private final AppHost host = new AppHost();

    /**
     * Goes home, then clicks the start button found in the home page update and returns the app's
     * answer.
     */
    private String start() {
        AppHost.send("home", "");
        return host.event(idOf(host.nextPageUpdate(), "start-measuring"), "click");
    }

    @Test
    public void afterTheFreePeriodStartOffersTheAdOrPremiumAndNoAdWhilePremiumIsActive() {
        assertTrue(host.event(idOf(host.launch(true), "start-measuring"), "click").contains("heart-rate-card"));
        Session session = AppFacade.getSession();
        // Moves the first use six minutes back, past the free period, and saves it so the app
        // reads the new time.
        session.firstUseTimestamp = System.currentTimeMillis() - 6 * 60 * 1000L;
        AppFacade.getPersistency().save(session);
        // The first ad due is not loaded yet: the card opens, and the ad loads.
        assertTrue(start().contains("heart-rate-card"));
        assertTrue(AppFacade.isAdLoaded());

        String offer = start();
        assertTrue(offer, offer.contains("An ad comes next.") && !offer.contains("heart-rate-card"));
        host.event(idAfter(offer, "Go premium"), "click");
        // Waits for the premium page, which lists the year plan.
        host.updateWith("1 year");

        Purchase purchase = new Purchase();
        purchase.sku = "premium_1_month";
        purchase.timestamp = System.currentTimeMillis();
        // A one-month purchase bought now keeps premium active, so the card opens without the
        // offer.
        new PurchaseManager().syncPurchases(List.of(purchase));
        String card = start();
        assertTrue(card, card.contains("heart-rate-card") && !card.contains("An ad comes next."));

        // Syncing an empty list removes premium again.
        new PurchaseManager().syncPurchases(List.of());
        offer = start();
        host.event(idAfter(offer, "Show the ad"), "click");
        host.updateWith("heart-rate-card");
        assertFalse(AppFacade.isAdLoaded());
    }
}
