/*
 * Picks the premium card to show and decides whether premium features are unlocked. The upgrade
 * offer needs a non-web, non-tablet app that has a premium upgrade. Premium counts as unlocked
 * when no upgrade is offered, when a promotion is still running, or when PurchaseManager reports
 * an active purchase.
 */
package app.monetization;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.OS;
import com.briverex.core.premium.component.BuyPremiumCard;
import com.briverex.core.premium.component.GoPremiumCard;
import com.briverex.core.premium.component.HasBoughtPremiumCard;
import com.briverex.core.premium.component.HasPremiumPromotionCard;
import com.briverex.core.premium.component.UpgradeLiteCard;
import com.briverex.core.setting.SessionSetting;

import java.io.Serializable;

import app.core.AppFacade;
import app.session.settings.SessionSettingStore;

public class PremiumCardProvider implements Serializable {
    private boolean isPromotionActive() {
        SessionSettingStore store = new SessionSettingStore();
        // A missing setting reads as 0, which is always in the past, so no promotion is active.
        long promotionTimestamp = store.getLong(SessionSetting.PREMIUM_PROMOTION_VALID_UNTIL_TIMESTAMP, 0L);
        return System.currentTimeMillis() < promotionTimestamp;
    }

    public Card getPremiumCard() {
        // Returns null when no upgrade is offered, so callers must handle a null card.
        if (isPremiumUpgradeAvailable()) {
            // An active promotion wins over a bought purchase when choosing the card.
            if (isPromotionActive()) {
                return new HasPremiumPromotionCard();
            }
            if (new PurchaseManager().hasActivePurchase()) {
                return new HasBoughtPremiumCard();
            }
            return new GoPremiumCard();
        }
        return null;
    }

    public Card getUpgradeCard() {
        if (AppFacade.isLite()) {
            return new UpgradeLiteCard();
        }
        return new BuyPremiumCard();
    }

    public boolean isPremiumUpgradeAvailable() {
        return AppFacade.getOS() != OS.WEB && !AppFacade.isTablet() && AppFacade.getApp().hasPremiumUpgrade();
    }

    public boolean isPremiumUnlocked() {
        // On web or tablets this returns true, so AdManager.canShowAds never shows ads there.
        return !isPremiumUpgradeAvailable() || isPromotionActive() || new PurchaseManager().hasActivePurchase();
    }
}
