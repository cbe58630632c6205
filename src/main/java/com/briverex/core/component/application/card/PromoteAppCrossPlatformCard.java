/*
 * Promotes the current app on the platform the user is not using. On the web it shows an app-store
 * icon, the ON_WEB text, and badges that link to Google Play and the Apple App Store. Inside an
 * app it switches to the IN_APP title and text, shows a browser icon and a clickable web address.
 * buildContent calls addPromotionContent before addStoreLinks, so the icons and text always come
 * before the links. A subclass can override addPromotionContent and keep the link section.
 */
package com.briverex.core.component.application.card;

import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.sitestructure.SiteStructureLink;

import app.core.WebBridge;
import app.core.AppFacade;

import app.component.Component;

import app.url.UrlBuilder;

import app.html.HtmlCard;

public class PromoteAppCrossPlatformCard extends Card
{
   public PromoteAppCrossPlatformCard()
   {
      // The default title is the web variant. On any OS other than WEB, addPromotionContent
      // replaces the header with the IN_APP title.
      this("card.promote.title.ON_WEB"); // NON-NLS
   }

   private void addStoreLinks()
   {
      final App app = AppFacade.getApp();
      final Component links = new Component();
      addChild(links);
      links.addChild(new HtmlCard("<span><br/>", "</span>"));
      // Only WEB gets store badges. Every other OS, Android and iOS included, gets the plain web
      // address instead.
      if (AppFacade.getOS() == OS.WEB)
      {
         // Each badge is added only when its link is non-null, so an app with one store listing
         // shows one badge and an app with none shows no badge. Both link builders receive
         // "website" as their source argument.
         final String googlePlayLink = app.getGooglePlayLink("website");
         if (googlePlayLink != null)
         {
            // The app id is appended as a query string to the badge image path, so each app
            // requests its own image URL.
            links.addChild(new HtmlCard("<a href=\"" + googlePlayLink + // NON-NLS (include GooglePlayLink)
                                    "\"><img style=\"border:0px;width:162px;height:48px;\" alt=\"Get it on Google Play\" " + // NON-NLS (css)
                                    " src=\"/images/badge-app-store-google-play.png?" + AppFacade.getAppId() + "\">", "</a>"))
               .setCss("margin-right", "3px"); // NON-NLS  (css)
         }
         final String appleAppStoreLink = app.getAppleAppStoreLink(AppFacade.getLanguageSetting().languageCode, "website");
         if (appleAppStoreLink != null)
         {
            links.addChild(new HtmlCard("<a href=\"" + appleAppStoreLink + // NON-NLS (include AppleAppStoreLink)
                                    "\"><img style=\"border:0px;width:162px;height:48px;\" alt=\"Get it on iTunes\" " + // NON-NLS (css)
                                    "src=\"/images/badge-app-store-apple.png?" + AppFacade.getAppId() + "\">", "</a>")); // NON-NLS (include AppId)
         }
      }
      else
      {
         // Builds an absolute address from the fixed site origin followed by the HOME path for
         // this app and language.
         final String appUrl = "https://vendor.example" + UrlBuilder.getUrl(app, SiteStructureLink.HOME, AppFacade.getLanguageSetting().languageCode); // NON-NLS (protocol)
         // The address is styled text inside a span, not an anchor, so opening it depends entirely
         // on the click handler set on the next line.
         final Component storeLink = new HtmlCard("<span style='font-size:10pt; color:blue; text-decoration:underline;'>" + appUrl, "</span>"); // NON-NLS (css styling)
         // The click handler only passes the URL to openLink, which opens it.
         storeLink.setClickHandler(() -> openLink(appUrl));
         links.addChild(storeLink);
      }
   }

   private static void openLink(final String appUrl)
   {
      AppFacade.openUrl(appUrl);
   }

   @Override
   public void buildContent()
   {
      super.buildContent();
      addPromotionContent();
      addStoreLinks();
   }

   protected void addPromotionContent()
   {
      // The header is replaced only off the web. On the web, the title passed to the constructor
      // stays.
      if (AppFacade.getOS() != OS.WEB)
      {
         setHeaderText(WebBridge.translate("card.promote.title.IN_APP")); // NON-NLS
      }
      if (AppFacade.getOS() == OS.WEB)
      {
         addChild(new CardIcon(Icon.APP_STORE));
      }
      else
      {
         addChild(new CardIcon(Icon.BROWSER));
      }
      final Component icon = AppFacade.getApp().getIcon();
      addChild(icon);
      icon.setWidth(120);
      icon.setCss("float", "right"); // NON-NLS (css)
      icon.setCss("padding", "5px"); // NON-NLS (css)
      addChild(new HtmlCard("<span><br/>", "</span>")); // NON-NLS (no formatting)
      if (AppFacade.getOS() == OS.WEB)
      {
         addText(new FormattedText("card.promote.text.ON_WEB")); // NON-NLS (enum)
      }
      else
      {
         addText(new FormattedText("card.promote.text.IN_APP")); // NON-NLS (enum)
      }
   }

   /**
    * Lets a caller or subclass choose the title key. The no-argument constructor passes the ON_WEB
    * key here.
    */
   public PromoteAppCrossPlatformCard(final String key)
   {
      super(key);
   }
}
