/*
 * Explains a subscription with two explanation texts around a list of three domain names, and ends
 * with a clickable contact URL. Two static maps, keyed by language code, hold a domain name and a
 * contact URL for each language. The getters look up the current locale's language and fall back
 * to the "en" entry. An extra literal line is added only for English.
 */
package com.briverex.core.component.application.card;

import text.TextComponent;
import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

import java.util.HashMap;
import java.util.Map;

import app.core.AppFacade;

import app.component.Component;

import app.html.HtmlCard;

import layout.Spacer;

public class ResumeSubscriptionExplanationCard extends Card
{
   /**
    * Both maps are filled once in the static block below and only read afterwards. Each map must
    * contain an "en" entry because the getters fall back to it.
    */
   private static final Map<String, String> websiteUrls = new HashMap<>();
   private static final Map<String, String> domainNames = new HashMap<>();

   /**
    * The two maps must share the same keys. A language added to only one map would get its own
    * domain but the English URL, or the reverse.
    */
   static
   {
      domainNames.put("en", "partner.example"); // NON-NLS (domain name)
      websiteUrls.put("en", "https://www.partner.example/contact-us"); // NON-NLS (URL)
      domainNames.put("it", "www.partner-it.example"); // NON-NLS (domain name)
      websiteUrls.put("it", "https://www.partner-it.example/contatti"); // NON-NLS (URL)
      domainNames.put("fr", "www.partner-fr.example"); // NON-NLS (domain name)
      websiteUrls.put("fr", "https://www.partner-fr.example/contact"); // NON-NLS (URL)
      domainNames.put("es", "www.partner-es.example"); // NON-NLS (domain name)
      websiteUrls.put("es", "https://www.partner-es.example/contacto"); // NON-NLS (URL)
   }

   public ResumeSubscriptionExplanationCard()
   {
      super("card.read.title");
   }

   private String getWebsiteUrl()
   {
      // Locale.getLanguage gives the lowercase language part. For example, "it" finds its own
      // entry, while "de" finds none, so the English URL is returned.
      final String url = websiteUrls.get(AppFacade.getLanguageSetting().toLocale().getLanguage());
      return url == null ? websiteUrls.get("en") : url;
   }

   private String getDomainName()
   {
      final String domain = domainNames.get(AppFacade.getLanguageSetting().toLocale().getLanguage());
      return domain == null ? domainNames.get("en") : domain;
   }

   private static void openLink(final String appUrl)
   {
      AppFacade.openUrl(appUrl);
   }

   @Override
   public void buildContent()
   {
      super.buildContent();
      AppFacade.trackCustomEvent("resume_subscription_explanation");
      addChild(new CardIcon(Icon.EMAIL));
      addText(new FormattedText("entity.resume.subscription.read.this")).setDisplayBlock().setBold();
      addChild(new Spacer());
      addText(new FormattedText("entity.resume.subscription.explanation.1")).setDisplayBlock();
      final String domain = getDomainName();
      final String websiteUrl = getWebsiteUrl();
      // Only the first list item changes with the language; the other two are the same for every
      // language. The outer div stays open until HtmlCard adds the closing tag.
      final String address = "<div style='margin: 24px 0 16px;'>" +
                             "<ul style=\"padding-inline-start: 16px;\">" +
                             "<li>" + domain + "</li>" +
                             "<li>partner-two.example</li>" +
                             "<li>partner-three.example</li>" +
                             "</ul>";
      addChild(new HtmlCard(address, "</div>"));
      addText(new FormattedText("entity.resume.subscription.explanation.2")).setDisplayBlock().setBold();
      // Only an English locale gets this extra line. The line is literal English wrapped in
      // TextComponent, not a FormattedText key, so other languages would not get a translation of
      // it.
      if ("en".equals(AppFacade.getLanguageSetting().toLocale().getLanguage()))
      {
         addChild(new Spacer());
         addText(new TextComponent("If the description of the transaction contains \"PTR*billing\" it is from partner.example.")).setDisplayBlock();
      }
      // The visible text is the URL itself; clicking only passes it to openLink, which opens it.
      final Component link = new HtmlCard("<span style='color:blue; text-decoration:underline;'>" + websiteUrl, "</span>");// NON-NLS (css styling)
      link.setClickHandler(() -> openLink(websiteUrl));
      addChild(link);
   }

   @Override
   protected boolean isMedium()
   {
      return true;
   }

}
