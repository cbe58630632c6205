package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.OS;

import app.core.WebBridge;
import app.core.AppFacade;

import app.component.Component;

import app.html.HtmlCard;
import spinner.Spinner;

public class YouTubeCard extends Card
{

   public YouTubeCard(final String title_)
   {
      super(title_);
   }

   /**
    * Two-step flow: "start_spinner" swaps the body for a spinner and fires "stop_spinner", which
    * waits and then goes home.
    */
   @Override
   public void dispatchEvent(String eventName)
   {
      if ("start_spinner".equals(eventName)) // NON-NLS
      {
         getBody().getSection().detachChildren();
         addChild(new Spinner());
         triggerEvent("stop_spinner"); // NON-NLS
      }
      if ("stop_spinner".equals(eventName)) // NON-NLS
      {
         try
         {
            // Blocks the handling thread for 2000 ms; an interruption is rethrown unchecked.
            Thread.sleep(2000L);
         }
         catch (InterruptedException e)
         {
            throw new RuntimeException(e);
         }
         WebBridge.goHome();
      }
   }

   public void embedVideo(final String videoId)
   {
      // On Android the video id goes to the YouTube player with a spinner; everywhere else the
      // video is embedded in an iframe.
      if (AppFacade.getOS() == OS.ANDROID)
      {
         AppFacade.playYouTubeVideo(videoId);
         triggerEvent("start_spinner"); // NON-NLS
      }
      else
      {
         getHeader().detach();
         final Component section = getBody().getSection();
         section.detachChildren();
         section.setCss("position", "relative");
         section.setCss("width", "100%");
         // Height 0 with 51% bottom padding keeps the box proportional to its width, so 400px wide
         // gives 204px tall; the absolute iframe fills it.
         section.setCss("height", "0");
         section.setCss("padding-bottom", "51%");
         // Ampersands are written as "&amp;" because the URL sits inside an HTML attribute; "hl"
         // carries the current language.
         final String embedUrl = "https://www.youtube.com/embed/" + videoId + "?rel=0&amp;controls=1&amp;modestbranding=1&amp;showinfo=0&amp;autoplay=1&amp;hl=" + // NON-NLS
                                 AppFacade.getLanguageSetting().languageCode;
         addChild(new HtmlCard(
               "<iframe allow=\"accelerometer; autoplay; encrypted-media; gyroscope; picture-in-picture\" allowfullscreen " +  // NON-NLS
               "width=\"100%\" height=\"100%\" src=\"" +  // NON-NLS
               embedUrl + "\" style=\"position:absolute\">", "</iframe>"));  // NON-NLS
      }
   }
}
