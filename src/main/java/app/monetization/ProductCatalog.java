/*
 * Holds a fixed list of premium products for each app and OS, builds new product objects on every
 * call, and fills in store prices. findProduct searches the current app and OS by store id.
 * loadProducts fetches a localized price only for recommended products, so every other product
 * keeps a null price.
 */
package app.monetization;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.AppFacade;
import app.util.TimeConverter;

public class ProductCatalog {
    public PremiumProduct findProduct(String storeId) {
        // The list is rebuilt here, so the product returned has no localized price, even after an
        // earlier loadProducts call.
        List<PremiumProduct> products = productsFor(AppFacade.getApp(), AppFacade.getOS());
        for (PremiumProduct product : products) {
            // Every store id in the lists is a non-null literal, so a null argument matches
            // nothing and the method returns null.
            if (product.getStoreId().equals(storeId)) {
                return product;
            }
        }
        return null;
    }

    public List<PremiumProduct> productsFor(App app, OS os) {
        switch (app) {
            case HEART_RATE:
            case SCRUM:
            case HOUSEHOLD:
                // iOS gets a single lifetime product whose store id ends in the app code; other
                // systems get week, month and year periods, and only the yearly one has a
                // discount.
                if (os == OS.IOS) {
                    return Collections.singletonList(
                            new PremiumProduct("premium.for.ever", "ios.upgrade." + app.getCode(), true, true, null));
                } else {
                    return Arrays.asList(
                            new PremiumProduct("premium.for.1.week", "premium_1_week", false, true,
                                    TimeConverter.daysToMillis(7L)),
                            new PremiumProduct("premium.for.1.month", "premium_1_month", false, true,
                                    TimeConverter.monthsToMillis(1L)),
                            new PremiumProduct("premium.for.1.year", "premium_1_year", true, true,
                                    TimeConverter.yearsToMillis(1L))
                    );
                }
            // On non-iOS systems the forever product is not recommended, so loadProducts never
            // fetches its price.
            case RESUME:
                if (os == OS.IOS) {
                    return Collections.singletonList(
                            new PremiumProduct("premium.for.ever", "ios.upgrade", true, true, null));
                } else {
                    return Arrays.asList(
                            new PremiumProduct("premium.for.ever", "premium_forever", false, false, null),
                            new PremiumProduct("premium.for.1.day", "premium_1_day", false, true,
                                    TimeConverter.daysToMillis(1L)),
                            new PremiumProduct("premium.for.1.week", "premium_1_week", false, true,
                                    TimeConverter.daysToMillis(7L)),
                            new PremiumProduct("premium.for.1.month", "premium_1_month", true, true,
                                    TimeConverter.monthsToMillis(1L))
                    );
                }
            // Apps not listed get an empty list: findProduct then returns null, and loadProducts
            // returns an empty list.
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Sets prices on the returned objects themselves; the lists are fixed-size or immutable, so
     * callers cannot add or remove items.
     */
    public List<PremiumProduct> loadProducts(App app) {
        List<PremiumProduct> products = productsFor(app, AppFacade.getOS());
        for (PremiumProduct product : products) {
            if (product.isRecommended()) {
                // Makes one price lookup per recommended product, keyed by its store id.
                String localizedPrice = AppFacade.getPrice(product.getStoreId());
                product.setLocalizedPrice(localizedPrice);
            }
        }
        return products;
    }
}
