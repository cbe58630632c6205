/*
 * Lets the user choose the interface language from the app's supported codes, with one radio
 * choice per code and the current language preselected. Choosing a code stores it on the session,
 * saves the session, switches the app language, clears the page history and returns home.
 * hasMultipleLanguages is true only when more than one code is supported.
 */
package com.briverex.core.component.application.card;

import widget.RadioChoice;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.persistency.beans.Session;

import app.core.WebBridge;
import app.core.AppFacade;

import app.component.AppPage;

import app.component.Component;

public class YourLanguageCard extends Card
{
   public YourLanguageCard()
   {
      super("card.your.language.title");
   }

   static public boolean hasMultipleLanguages()
   {
      return AppFacade.getApp().getSupportedLanguageCodes().size() > 1;
   }

   private static void changeLanguage(final String languageCode_)
   {
      final Session session = AppFacade.getSession();
      // The code is written to the session and saved before it is applied to the running app.
      // Clearing the history before goHome means the home page opens with no earlier pages behind
      // it.
      session.languageCode = languageCode_;
      AppFacade.getPersistency().save(session);
      AppFacade.setLanguage(languageCode_);
      AppPage.getPage().clearHistory();
      WebBridge.goHome();
   }

   @Override
   public void buildContent()
   {
      super.buildContent();
      addChild(new CardIcon(Icon.LANGUAGE));
      final Component languageOptions = new Component();
      addChild(languageOptions);
      languageOptions.setAutomationId("languageDropdown"); // NON-NLS
      for (final String language : AppFacade.getApp().getSupportedLanguageCodes())
      {
         // The lambda captures this iteration's code, so each option switches to its own language.
         // The option equal to the current setting starts selected; for example, with codes en and
         // it and a current setting of it, the second option is checked.
         final Component option = new RadioChoice("language." + language, language.equals(AppFacade.getLanguageSetting().languageCode),
                                                     () -> changeLanguage(language));
         languageOptions.addChild(option);
         option.setAutomationId("language-" + language); // NON-NLS
      }
   }
}
