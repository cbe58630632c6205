/*
 * Offers a share button that passes a store link for the current app to the platform share
 * function. On any OS except the web, a second button opens the app's store page. Each button
 * records its own event before acting.
 */
package com.briverex.core.component.application.card;

import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;

import app.core.AppFacade;

import app.ui.button.ActionButton;

public class ShareAppCard extends Card
{
   public ShareAppCard()
   {
      super("card.share.title");
   }

   private static void shareApp()
   {
      AppFacade.trackCustomEvent("share_app");
      // Android gets the Google Play link; every other OS, including web, gets the Apple link. The
      // result is passed to shareText.
      AppFacade.shareText(AppFacade.getOS() == OS.ANDROID ? // NON-NLS
                         AppFacade.getApp().getGooglePlayLink("share") : AppFacade.getApp().getAppleAppStoreLink(AppFacade.getLanguageSetting().languageCode,
                                                                                                                 "share")); // NON-NLS
   }

   private static void rateApp()
   {
      AppFacade.trackCustomEvent("rate");
      AppFacade.openAppInStore(AppFacade.getApp());
   }

   @Override
   public void buildContent()
   {
      super.buildContent();
      addText(new FormattedText("card.share.text"));
      // Both callbacks are static method references because neither shareApp nor rateApp reads any
      // card state.
      addChild(new ActionButton("card.share.button", ShareAppCard::shareApp));
      // The rate button is left out only on WEB. Its label reuses the rate card's title key.
      if (AppFacade.getOS() != OS.WEB)
      {
         addChild(new ActionButton("card.rate.title", ShareAppCard::rateApp));
      }
      // The share icon is added after the buttons.
      addChild(new CardIcon(Icon.SHARE));
   }
}
