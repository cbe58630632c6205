/*
 * Shows the shop text for a given app as HTML, under a title that embeds the app's translated
 * name. The text comes from ShopText built with the WEBSITE type and HTML format, and it is
 * wrapped in a div.
 */
package com.briverex.core.component.application.card;

import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.App;
import com.briverex.core.util.ShopText;

import app.html.HtmlCard;

public class ShopCard extends Card
{
   private final App app;

   public ShopCard(final App app_)
   {
      // The title nests one FormattedText in another: the app's "application." key becomes the
      // argument of "card.shop.title".
      super(new FormattedText("card.shop.title", new FormattedText("application." + app_.getCode()))); // NON-NLS (code)
      app = app_;
   }

   @Override
   protected void buildContent()
   {
      super.buildContent();
      final String text = new ShopText(app, ShopText.Type.WEBSITE, ShopText.Format.HTML).build();
      addChild(new HtmlCard("<div>" + text, "</div>"));
   }
}
