/*
 * Stores purchase records under the current session id, reports whether any of them still grants
 * premium, and replaces them when the store sends a different set. loadPurchases is the single
 * query; the other methods use it. syncPurchases writes back under the same session id, so later
 * reads find the new set.
 */
package app.monetization;

import com.briverex.core.framework.OS;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.premium.beans.PurchaseState;

import java.util.List;

import app.core.AppFacade;
import app.data.node.EqualsNode;
import app.query.OrderClause;

public class PurchaseManager {
    /**
     * Membership uses Purchase.equals, so the result depends on how Purchase defines equality.
     */
    private boolean containsPurchase(List<Purchase> purchases, Purchase purchase) {
        for (Purchase storedPurchase : purchases) {
            if (storedPurchase.equals(purchase)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores order and checks only one direction. Example: given [a,a] and stored [a,b], the
     * sizes match and each given item is found, so the result is false.
     */
    private boolean hasChanged(List<Purchase> purchases, List<Purchase> storedPurchases) {
        if (purchases.size() != storedPurchases.size()) {
            return true;
        }

        for (Purchase purchase : purchases) {
            if (!containsPurchase(storedPurchases, purchase)) {
                return true;
            }
        }
        return false;
    }

    public List<Purchase> loadPurchases() {
        // Filters to the current session and sorts by timestamp, newest first.
        return AppFacade.getPersistency().findOrdered(Purchase.class, new EqualsNode("sessionId", AppFacade.getSessionId()),
                new OrderClause("timestamp", Order.DESCENDING));
    }

    public boolean isIapAvailable() {
        return AppFacade.getOS() != OS.WEB && AppFacade.getApp().hasIAP();
    }

    public boolean hasActivePurchase() {
        // On web, or when the app has no in-app purchases, stored purchases are never consulted.
        if (!isIapAvailable()) {
            return false;
        }
        List<Purchase> storedPurchases = loadPurchases();
        for (Purchase purchase : storedPurchases) {
            // Skips unknown products and canceled purchases; a null period end means the purchase
            // never expires.
            if (purchase.isKnownProduct()) {
                PurchaseState state = purchase.getNormalizedPurchaseState();
                if (state != PurchaseState.CANCELED) {
                    Long periodEndMillis = purchase.getPeriodEndTimestamp();
                    // Uses >=, so a purchase counts as ended at its exact end time.
                    if (periodEndMillis != null && System.currentTimeMillis() >= periodEndMillis) {
                        // the purchased period has ended
                        continue;
                    }
                    // Returns true at the first purchase that still applies.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param purchases Should contain all available purchase information from the app store
     * @return true iff the given purchases differ from the stored ones, which are then replaced
     */
    public boolean syncPurchases(List<Purchase> purchases) {
        List<Purchase> storedPurchases = loadPurchases();

        boolean changed = hasChanged(purchases, storedPurchases);
        if (changed) {
            // Replaces everything: first deletes each stored record, then saves every given one.
            for (Purchase purchase : storedPurchases) {
                AppFacade.getPersistency().delete(purchase);
            }

            for (Purchase purchase : purchases) {
                // Changes the caller's objects so they are saved under the current session and
                // found by loadPurchases.
                purchase.sessionId = AppFacade.getSessionId();
                AppFacade.getPersistency().save(purchase);
            }
        }
        return changed;
    }
}
