/*
 * Intro card that places the INTRO icon, floated right and 120 wide, beside one HTML block. The
 * block holds an introductory text, five starred items and a second text. Every translated string
 * is HTML-escaped and ends in a line break, so translations cannot carry markup into the card.
 */
package com.briverex.core.component.application;

import text.FormattedText;

import app.component.Component;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.App;

import app.core.WebBridge;

import app.html.HtmlEscaper;

import app.html.HtmlCard;

public class WebSiteInfoCard extends Card {

   public WebSiteInfoCard() {
      super( "application.INTRO" );
   }

   private String formatText( String key, Object... parameters ) {
      // FormattedText is given the key and parameters. Both calls below pass no parameters.
      return HtmlEscaper.escape( new FormattedText( key, parameters ).getText() ) + "<br/>";
   }

   private String formatItem( String key ) {
      // Bullets are plain "* " text lines rather than list elements.
      return "* " + HtmlEscaper.escape( WebBridge.translate( key ) ) + "<br/>";
   }

   @Override
   public void attach() {
      super.attach();

      Component icon = App.INTRO.getIcon();
      addChild( icon );
      icon.setWidth( 120 );
      icon.setCss( "float", "right" );
      icon.setCss( "padding", "5px" );

      String translation1 = formatText( "website.text1" );
      String translationItem1 = formatItem( "website.text1.item1" );
      String translationItem2 = formatItem( "website.text1.item2" );
      String translationItem3 = formatItem( "website.text1.item3" );
      String translationItem4 = formatItem( "website.text1.item4" );
      String translationItem5 = formatItem( "website.text1.item5" );
      String translation2 = formatText( "website.text2" );

      StringBuilder sb = new StringBuilder();
      sb.append( "<div>" );
      // The span holding a lone line break adds a blank line between the last item and the second
      // text.
      sb.append( translation1 + translationItem1 + translationItem2 + translationItem3 + translationItem4 + translationItem5 + "<span><br/></span>" + translation2 );

      HtmlCard htmlCard = new HtmlCard( sb.toString(), "</div>" );
      addChild( htmlCard );
   }
}
