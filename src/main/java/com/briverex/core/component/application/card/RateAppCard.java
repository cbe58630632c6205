/*
 * Asks the user to rate the app, with one button that opens the app's store page and another that
 * hides the card. Both answers set SHOW_RATE_ME to false. Only the hide answer saves the session
 * captured when the card was built. markEligibleForRateQuestion sets a separate flag,
 * IS_ELIGIBLE_FOR_RATE_QUESTION, to true.
 */
package com.briverex.core.component.application.card;

import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.setting.SessionSetting;

import app.core.AppFacade;

import app.session.settings.SessionSettingStore;

import app.ui.button.PrimaryButton;

import app.ui.button.ActionButton;

public class RateAppCard extends Card
{
   public RateAppCard()
   {
      super("card.rate.title");
   }

   static public void markEligibleForRateQuestion()
   {
      new SessionSettingStore().setBoolean(SessionSetting.IS_ELIGIBLE_FOR_RATE_QUESTION, true);
   }

   /**
    * The card is detached first. SHOW_RATE_ME is then cleared, and the app's store page opens.
    */
   private void onRateYes()
   {
      detach();
      new SessionSettingStore().setBoolean(SessionSetting.SHOW_RATE_ME, false);
      AppFacade.trackCustomEvent("rate_yes");
      AppFacade.openAppInStore(AppFacade.getApp());
   }

   /**
    * The flag is set and the session saved before detach, so the choice is stored before the card
    * leaves the page.
    */
   private void onRateNo(final Session session)
   {
      new SessionSettingStore().setBoolean(SessionSetting.SHOW_RATE_ME, false);
      AppFacade.getPersistency().save(session);
      AppFacade.trackCustomEvent("rate_no");
      detach();
   }

   @Override
   public void buildContent()
   {
      super.buildContent();
      // The session is fetched at build time and captured by the hide lambda. onRateNo therefore
      // saves that object even if the button is pressed long after building.
      final Session session = AppFacade.getSession();
      addChild(new CardIcon(Icon.SHARE));
      addText(new FormattedText("card.rate.text"));
      // The view event is recorded inside buildContent, so every rebuild of the card counts as
      // another view.
      AppFacade.trackCustomEvent("rate_view");
      addChild(new PrimaryButton("buttons.go.to.app.store", this::onRateYes));
      addChild(new ActionButton("buttons.hide", () -> onRateNo(session)));
   }

   @Override
   protected boolean isMedium()
   {
      return true;
   }
}
