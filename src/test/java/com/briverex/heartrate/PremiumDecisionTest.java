/*
 * Checks the ad and premium decision against the session's first use and the synced purchases. Ads
 * wait out the first minutes, and a purchase turns premium on and ads off only while it counts.
 * syncPurchases is expected to report whether the stored purchases changed: the same list synced
 * twice gives false the second time.
 */
package com.briverex.heartrate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AppFacade;
import app.monetization.AdManager;
import app.monetization.PremiumCardProvider;
import app.monetization.PurchaseManager;

import com.briverex.core.persistency.beans.Session;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.premium.beans.PurchaseState;

import java.util.Arrays;

import com.briverex.android.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumDecisionTest {
    private final AppHost host = new AppHost();

    private static Purchase purchase(String sku, long timestamp, PurchaseState state) {
        Purchase purchase = new Purchase();
        purchase.sku = sku;
        purchase.timestamp = timestamp;
        purchase.purchaseState = state;
        return purchase;
    }

    @Test
    public void adsComeAfterTheFreePeriodUnlessAPurchaseOfACatalogProductIsInItsPeriod() {
        host.launch(true);
        long now = System.currentTimeMillis();
        // One day is 86 400 000 ms.
        long day = 24 * 3600 * 1000L;
        PurchaseManager purchases = new PurchaseManager();
        assertFalse(new PremiumCardProvider().isPremiumUnlocked());
        assertFalse("the first minutes are free of ads", new AdManager().canShowAds());
        Session session = AppFacade.getSession();
        session.firstUseTimestamp = now - 6 * 60 * 1000L;
        AppFacade.getPersistency().save(session);
        assertTrue(new AdManager().canShowAds());

        // None of these counts: the week bought 8 days ago has run out, the year is canceled, and
        // premium_2_weeks, though purchased now, is expected not to count.
        assertTrue(purchases.syncPurchases(Arrays.asList(purchase("premium_1_week", now - 8 * day, PurchaseState.PURCHASED),
                purchase("premium_1_year", now - day, PurchaseState.CANCELED), purchase("premium_2_weeks", now, PurchaseState.PURCHASED))));
        assertFalse(purchases.hasActivePurchase());
        assertTrue(new AdManager().canShowAds());

        // A pending month bought 30 days ago still counts as active.
        assertTrue(purchases.syncPurchases(Arrays.asList(purchase("premium_1_month", now - 30 * day, PurchaseState.PENDING))));
        assertFalse(purchases.syncPurchases(Arrays.asList(purchase("premium_1_month", now - 30 * day, PurchaseState.PENDING))));
        assertTrue(purchases.hasActivePurchase());
        assertTrue(new PremiumCardProvider().isPremiumUnlocked());
        // Premium unlocks the card and stops ads.
        assertFalse(new AdManager().canShowAds());
    }
}
