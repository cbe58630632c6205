/*
 * Builds the terms card from translation keys, using the same paragraph loop as the privacy
 * statement with the terms. prefix. Numbered titles and lines are read until translate returns
 * null, and an empty title skips only the heading. The HTML card is followed by a button that
 * opens the privacy statement page.
 */
package com.briverex.core.component.application;

import com.briverex.core.component.lib.card.Card;

import app.core.WebBridge;

import app.ui.button.ActionButton;

import app.component.AppPage;

import app.html.HtmlCard;

public class Terms extends Card {

   public Terms() {
      super( "terms.title" );
   }

   @Override
   public void attach() {
      super.attach();
      StringBuilder sb = new StringBuilder();
      sb.append( "<div>" );
      int paragraphIndex = 0;
      while ( true ) {
         String title = WebBridge.translate( "terms.paragraph" + paragraphIndex + ".title" );
         // With no terms.paragraph0.title translation, the card holds just an empty div and the
         // button.
         if ( title == null ) { break; }
         if ( title.length() > 0 ) {
            sb.append( "<h4>" );
            sb.append( title );
            sb.append( "</h4>" );
         }
         sb.append( "<p>" );
         int lineIndex = 0;
         while ( true ) {
            String line = WebBridge.translate( "terms.paragraph" + paragraphIndex + ".line" + lineIndex );
            if ( line == null ) { break; }
            // Lines are appended unescaped, each followed by a space.
            sb.append( line );
            sb.append( " " );
            lineIndex++;
         }
         sb.append( "</p>" );
         paragraphIndex++;
      }
      HtmlCard htmlCard = new HtmlCard( sb.toString(), "</div>" );
      addChild( htmlCard );
      // Added after the text card, as the card's last child.
      addChild( new ActionButton( "privacy.title", AppPage::openPrivacyStatement ) );
   }

   @Override
   protected boolean isMedium() {
      return true;
   }

   @Override
   public int getColumnWidth() {
      return 8;
   }
}
