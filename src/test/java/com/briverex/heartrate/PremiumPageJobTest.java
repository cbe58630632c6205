/*
 * Opens the premium page from home and checks the store's prices for the three durations. A failed
 * payment stores no purchase and leaves premium off. A purchase synced from the store changes the
 * home card and appears on the purchases page with its order id and state. Page updates arrive as
 * escaped markup, so the assertions match entities such as &#39; and &gt;.
 */
package com.briverex.heartrate;

import static com.briverex.android.AppHost.idAfter;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.monetization.PremiumCardProvider;
import app.monetization.PurchaseManager;

import com.briverex.android.AppHost;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.premium.beans.PurchaseState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumPageJobTest {
    private final AppHost host = new AppHost();

    @Test
    public void thePremiumPageShowsTheStorePricesAPaymentThatFailsLeavesPremiumOffAndAPurchaseIsListed() {
        // The home card's button (its header has the same text).
        host.event(idAfter(host.launch(false), "feedback&#39;&gt;Go premium"), "click");
        // The store's price for each duration; the year's undiscounted price is struck through.
        String page = host.updateWith("1.99");
        // The prices fill in after the page opens, so the update holding 1.99 is the one checked.
        assertTrue(page, page.contains("1 week") && page.contains("1 month") && page.contains("1 year"));
        // The year's 2.49 € shows struck through in red beside 1.99 € in green.
        assertTrue(page, page.contains("line-through;color:red&#39;&gt;2.49 €&lt;/span&gt;&amp;nbsp;&lt;span style=&#39;color:green&#39;&gt;1.99 €"));

        String chosen = host.event(idAfter(page, "1 year"), "click");
        String failed = host.event(idAfter(chosen, "Go premium"), "click");
        assertTrue(failed, failed.contains("The payment failed."));
        // The failure unlocks nothing and stores no purchase.
        assertFalse(new PremiumCardProvider().isPremiumUnlocked());
        assertTrue(new PurchaseManager().loadPurchases().isEmpty());

        // A purchase the store reports (set here): home says so, and its button lists the purchase.
        Purchase purchase = new Purchase();
        // A week's plan bought now is within its period.
        purchase.sku = "premium_1_week";
        purchase.timestamp = System.currentTimeMillis();
        purchase.purchaseState = PurchaseState.PURCHASED;
        // The order id is what the purchases page shows.
        purchase.orderId = "GPA.1234";
        new PurchaseManager().syncPurchases(List.of(purchase));
        AppHost.send("home", "");
        String home = host.nextPageUpdate();
        // Home swaps the ad-removal pitch for the premium notice.
        assertTrue(home, home.contains("You have premium.") && !home.contains("Premium removes all ads."));
        String list = host.event(idAfter(home, "Purchases"), "click");
        assertTrue(list, list.contains("1 week") && list.contains("GPA.1234") && list.contains("Purchased"));
    }
}
