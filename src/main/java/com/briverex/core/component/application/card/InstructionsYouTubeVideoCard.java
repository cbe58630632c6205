/*
 * Shows a card with a play button for the app's instructions video and, if the card was built as
 * hideable, a hide button. Play records an event and passes the video id to the inherited
 * embedVideo, which swaps the card body for a player. Hide writes SHOW_INSTRUCTION_VIDEO_CARD as
 * false, saves the session and detaches the card. shouldShowInstructionVideoCard reads that same
 * setting with a default of true, so the card stays hidden once the user has hidden it.
 */
package com.briverex.core.component.application.card;

import text.FormattedText;

import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.setting.SessionSetting;

import app.core.AppFacade;

import app.session.settings.SessionSettingStore;

import app.ui.button.PrimaryButton;

import app.ui.button.ActionButton;

public class InstructionsYouTubeVideoCard extends YouTubeCard
{
   /**
    * Set once in the constructor; buildContent reads it to decide whether to add the hide button.
    */
   private final boolean hideable;

   public InstructionsYouTubeVideoCard(final boolean hideable_)
   {
      super("instructions.title");
      hideable = hideable_;
   }

   private void playInstructionVideo()
   {
      AppFacade.trackCustomEvent("instruction_video_play");
      embedVideo(AppFacade.getApp().getYouTubeVideoIdInstructions());
   }

   private void hideInstructionVideoCard()
   {
      final Session session = AppFacade.getSession();
      // The setting is written first and the session saved next. detach runs last, so the card
      // goes away only after the choice is stored.
      new SessionSettingStore().setBoolean(SessionSetting.SHOW_INSTRUCTION_VIDEO_CARD, false);
      AppFacade.getPersistency().save(session);
      detach();
   }

   /**
    * Shown only where the YouTube player is available and the app has an instructions video id. The setting defaults
    * to true, so the card appears until someone hides it.
    */
   static public boolean shouldShowInstructionVideoCard()
   {
      return AppFacade.isYouTubeAvailable() && AppFacade.getApp().getYouTubeVideoIdInstructions() != null &&
             new SessionSettingStore().getBoolean(SessionSetting.SHOW_INSTRUCTION_VIDEO_CARD, true);
   }

   @Override
   public void buildContent()
   {
      super.buildContent();
      addChild(new CardIcon(Icon.PLAY));
      addText(new FormattedText("instructions.text"));
      addChild(new PrimaryButton("instructions.button", this::playInstructionVideo));
      if (hideable)
      {
         addChild(new ActionButton("buttons.hide", this::hideInstructionVideoCard));
      }
   }

   @Override
   protected boolean isMedium()
   {
      return true;
   }
}
