/*
 * Decides whether an interstitial ad should come before an action, and then runs that action.
 * canShowAds allows ads only on Android or iOS, for an app that has ads, when premium is not
 * unlocked and the interruption-free period is over. shouldShowAd also needs the configured
 * interval to have passed since the stored last-ad time, and an ad to be loaded. runWithAd then
 * does one of three things: runs the callback at once, shows the interstitial directly in the
 * resume app, or opens a dialog with an upgrade choice and an ad choice.
 */
package app.monetization;

import app.callback.VoidCallback;
import app.component.AppPage;
import app.core.AppFacade;
import app.core.WebBridge;
import app.modal.Modal;
import app.session.settings.SessionSettingStore;
import text.FormattedText;
import app.ui.button.ActionButton;
import app.util.FreePeriodChecker;
import app.util.TimeConverter;

import com.briverex.core.framework.OS;
import com.briverex.core.setting.SessionSetting;

public class AdManager {
    private boolean shouldShowAd() {
        if (canShowAds()) {
            SessionSettingStore store = new SessionSettingStore();
            // A missing timestamp reads as 0, so the next-ad time falls early in the epoch and the
            // interval counts as passed.
            long lastAdTimeMillis = store.getLong(SessionSetting.LAST_AD_TIMESTAMP, 0L);
            int adIntervalSeconds = AppFacade.getIntConfig("interstitial_ad_interval_seconds", AppFacade.getApp().getDefaultAdIntervalSeconds()).intValue();
            // Example: last ad at 1,000,000 ms with a 300 s interval gives a next-ad time of
            // 1,300,000 ms.
            long nextAdTimeMillis = lastAdTimeMillis + TimeConverter.secondsToMillis(adIntervalSeconds);
            // The test is strict, so the ad is still not due when the next-ad time equals the
            // current time.
            if (nextAdTimeMillis < System.currentTimeMillis()) {
                if (AppFacade.isAdLoaded()) {
                    return true;
                } else {
                    AppFacade.logDebug("Can't show ad because it's not loaded");
                    // The ad is due but not ready, so this starts a load for a later call and
                    // returns false, which lets the action run without an ad.
                    resetAdTimer();
                }
            } else {
                // Integer division truncates, so 2999 ms left is logged as 2 seconds.
                AppFacade.logDebug((nextAdTimeMillis - System.currentTimeMillis()) / 1000 + " seconds till next ad");
            }
        }
        return false;
    }

    private static void showAdAfterUpgradeCheck(Modal modal, VoidCallback runAdRun) {
        // The dialog is closed before the interstitial opens; the callback runs only after the
        // interstitial finishes.
        modal.closeOverlay();
        AppFacade.showInterstitial(() -> showAdNow(runAdRun));
    }

    private static void showAdWhenResumed(VoidCallback runAdRun) {
        WebBridge.runInContext(runAdRun);
    }

    private static void showAdNow(VoidCallback runAdRun) {
        WebBridge.runInContext(runAdRun);
    }

    private static void openUpgradePage(Modal modal) {
        modal.closeOverlay();
        AppFacade.trackCustomEvent("ads_choice_upgrade");
        AppPage.showDefaultPage();
    }

    public void runWithAd(VoidCallback runAdRun) {
        if (shouldShowAd()) {
            if (AppFacade.getApp().isResumeApp()) {
                // The resume app skips the explanation dialog and goes straight to the
                // interstitial.
                AppFacade.showInterstitial(() -> showAdWhenResumed(runAdRun));
            } else {
                Modal modal = AppPage.getPage().openDialog();
                modal.addText(new FormattedText("ads.explain"));
                // The upgrade choice closes the dialog and opens the default page without running
                // runAdRun.
                modal.addChild(new ActionButton("ads.button.upgrade", () -> openUpgradePage(modal)));
                modal.addChild(new ActionButton("ads.button.show.ad", () -> showAdAfterUpgradeCheck(modal, runAdRun)));
            }
        } else {
            runAdRun.call();
        }
    }

    public boolean canShowAds() {
        OS os = AppFacade.getOS();
        // The && chain short-circuits, so the premium and free-period checks run only on mobile
        // apps that have ads.
        return (os == OS.ANDROID || os == OS.IOS) && AppFacade.getApp().hasAds() && !new PremiumCardProvider().isPremiumUnlocked() && new FreePeriodChecker().isInterruptionFreePeriodOver();
    }

    /**
     * Only asks for an ad to load; the stored last-ad timestamp is left unchanged.
     */
    public void resetAdTimer() {
        AppFacade.loadAd();
    }
}
