/*
 * Advertises another app passed in at construction. It shows that app's icon floated right at
 * width 120, a payoff text whose key is built from the app code, and a start button. The button
 * links to that app's home page in the current language.
 */
package com.briverex.core.component.application.card;

import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.App;
import com.briverex.core.sitestructure.SiteStructureLink;

import app.core.AppFacade;

import app.component.Component;

import app.url.UrlBuilder;

import app.ui.button.LinkButton;

import app.html.HtmlCard;

public class OtherAppCard extends Card
{
   private final App app;

   public OtherAppCard(final App app_)
   {
      // The title key is "application." plus the app code; for example, code "abc" gives
      // "application.abc".
      super("application." + app_.getCode()); // NON-NLS
      app = app_;
   }

   @Override
   public void buildContent()
   {
      super.buildContent();
      final Component icon = app.getIcon();
      addChild(icon);
      icon.setWidth(120);
      icon.setCss("float", "right");
      icon.setCss("padding", "5px");
      // The empty span here and the one inside lineBreak each add a <br/>, putting vertical space
      // around the payoff text beside the floated icon.
      addChild(new HtmlCard("<span><br/>", "</span>"));
      addText(new FormattedText("shop." + app.getCode() + ".payoff"));
      final Component lineBreak = new Component();
      addChild(lineBreak);
      lineBreak.addChild(new HtmlCard("<span><br/>", "</span>"));
      // The link points to the HOME page of the app held by this card, not the running app, and
      // uses the user's current language code.
      addChild(new LinkButton("buttons.start", UrlBuilder.getUrl(app, SiteStructureLink.HOME, AppFacade.getLanguageSetting().languageCode)));
   }

   @Override
   protected boolean isMedium()
   {
      return true;
   }
}
