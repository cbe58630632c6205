/*
 * Builds a contact card with an email icon, a block of five translated address lines ending in a
 * fixed email address, and a button that starts an email. On Android or iOS in the resume app, a
 * bold hint and a button come before the address block; the button opens a
 * ResumeSubscriptionExplanationCard as a new page.
 */
package com.briverex.core.component.application.card;

import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;

import app.core.WebBridge;
import app.core.AppFacade;

import app.ui.button.ActionButton;

import app.ui.button.PrimaryButton;

import app.component.AppPage;

import app.html.HtmlEscaper;

import app.html.HtmlCard;

public class ContactCard extends Card
{
   public ContactCard()
   {
      super("card.contact.title");
   }

   private void composeEmail()
   {
      AppFacade.sendEmail("info@vendor.example");
   }

   private static void showResumeSubscriptionCard()
   {
      AppPage.showPage(new ResumeSubscriptionExplanationCard());
   }

   @Override
   public void buildContent()
   {
      super.buildContent();
      AppFacade.trackCustomEvent("contact_view");
      addChild(new CardIcon(Icon.EMAIL));
      // The hint block appears only when the app is the resume app and the OS is Android or iOS.
      // The web and any other OS go straight to the address block.
      if (AppFacade.getApp().isResumeApp() && (AppFacade.getOS() == OS.ANDROID || AppFacade.getOS() == OS.IOS))
      {
         addText(new FormattedText("entity.resume.subscription.read.this")).setDisplayBlock().setBold();
         getBody().getSection().addChild(new PrimaryButton("card.read.title", () -> showResumeSubscriptionCard()));
         getBody().getSection().setCss("border-top", "1px solid rgba(0,0,0,.1)");
         createBorderCell();
      }
      // Each translated line is HTML-escaped before it is put into markup, so characters such as <
      // or & in a translation show as text and are not read as tags.
      String line1 = HtmlEscaper.escape(WebBridge.translate("card.contact.line1"));
      String line2 = HtmlEscaper.escape(WebBridge.translate("card.contact.line2"));
      String line3 = HtmlEscaper.escape(WebBridge.translate("card.contact.line3"));
      String line4 = HtmlEscaper.escape(WebBridge.translate("card.contact.line4"));
      String line5 = HtmlEscaper.escape(WebBridge.translate("card.contact.line5"));
      // The opening div is left unclosed here and is paired with the closing tag passed as
      // HtmlCard's second argument. Lines are separated by <br/>, and the fixed email address
      // comes last.
      String address = new StringBuilder().append("<div style='margin: 24px 0 16px;'>").append(line1).append("<br/>").append(line2).append("<br/>")
                           .append(line3).append("<br/>").append(line4).append("<br/>").append(line5).append("<br/>").append("info@vendor.example")
                           .toString(); // NON-NLS
      addChild(new HtmlCard(address, "</div>"));
      // The method reference defers composeEmail until the button is pressed, so building the card
      // opens no email.
      addChild(new ActionButton("card.contact.button.2", this::composeEmail));
   }

   @Override
   protected boolean isMedium()
   {
      return true;
   }
}
