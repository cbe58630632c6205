/*
 * Prompts the user to update the app and opens the current app's store page when the button is
 * pressed. Building the card also clears CURRENT_DOCUMENT_ID and records a view event, so both
 * happen on every build, whatever the user does next.
 */
package com.briverex.core.component.application.card;

import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.setting.SessionSetting;

import app.core.AppFacade;

import app.session.settings.SessionSettingStore;

import app.ui.button.PrimaryButton;

public class UpdateAppCard extends Card
{
   public UpdateAppCard()
   {
      super("card.update.title");
   }

   /**
    * Records "update_app_ok" and opens the current app's store page.
    */
   private static void openAppStore()
   {
      AppFacade.trackCustomEvent("update_app_ok");
      AppFacade.openAppInStore(AppFacade.getApp());
   }

   @Override
   public void buildContent()
   {
      super.buildContent();
      // This runs while the card is built, before any button exists. The stored document id is
      // therefore cleared even if the user never opens the store.
      new SessionSettingStore().setString(SessionSetting.CURRENT_DOCUMENT_ID, null);
      addChild(new CardIcon(Icon.NEW_RELEASE));
      addText(new FormattedText("card.update.text"));
      AppFacade.trackCustomEvent("update_app_view");
      addChild(new PrimaryButton("buttons.go.to.app.store", UpdateAppCard::openAppStore));
   }

   @Override
   protected boolean isMedium()
   {
      return true;
   }
}
