/*
 * Builds the privacy statement card as one HTML string from translation keys. Numbered paragraphs
 * are read from privacy.paragraphN.title and privacy.paragraphN.lineM keys until translate returns
 * null. A fixed erasure section follows, with one heading and two groups of three items. The whole
 * string is handed to an HtmlCard.
 */
package com.briverex.core.component.application;

import com.briverex.core.component.lib.card.Card;

import app.core.WebBridge;

import app.html.HtmlCard;

public class PrivacyStatement extends Card {

   public PrivacyStatement() {
      super( "privacy.title" );
   }

   @Override
   public void attach() {
      super.attach();
      StringBuilder sb = new StringBuilder();
      sb.append( "<div>" );
      // Example: if paragraph0 has title T with line0 and line1 and no line2, and no paragraph1
      // title exists, the loop adds h4 T followed by p holding "L0 L1 " and then stops.
      int paragraphIndex = 0;
      while ( true ) {
         String title = WebBridge.translate( "privacy.paragraph" + paragraphIndex + ".title" );
         // A missing title ends the paragraph list, while an empty title keeps the paragraph but
         // omits its heading. Lines of a paragraph are only read when its title key exists.
         if ( title == null ) { break; }
         if ( title.length() > 0 ) {
            sb.append( "<h4>" );
            sb.append( title );
            sb.append( "</h4>" );
         }
         sb.append( "<p>" );
         int lineIndex = 0;
         while ( true ) {
            String line = WebBridge.translate( "privacy.paragraph" + paragraphIndex + ".line" + lineIndex );
            if ( line == null ) { break; }
            // Translations are appended as they are, so markup inside a translation is kept.
            sb.append( line );
            // Each line ends with a space, joining the lines into running text with a trailing
            // space.
            sb.append( " " );
            lineIndex++;
         }
         sb.append( "</p>" );
         paragraphIndex++;
      }

      // These keys are fixed. If one has no translation, StringBuilder appends the text null.
      sb.append( "<h3>" ).append( WebBridge.translate( "privacy.erasure.1" ) ).append( "</h3>" );
      sb.append( "<h4>" ).append( WebBridge.translate( "application.SCR" ) ).append( "</h4>" );
      sb.append( "<p>" );
      sb.append( "<li>" ).append( WebBridge.translate( "privacy.erasure.SCR.1" ) ).append( "</li>" );
      sb.append( "<li>" ).append( WebBridge.translate( "privacy.erasure.SCR.2" ) ).append( "</li>" );
      sb.append( "<li>" ).append( WebBridge.translate( "privacy.erasure.SCR.3" ) ).append( "</li>" );
      sb.append( "</p>" );

      sb.append( "<h4>" ).append( WebBridge.translate( "application.HOU" ) ).append( "</h4>" );
      sb.append( "<p>" );
      sb.append( "<li>" ).append( WebBridge.translate( "privacy.erasure.HOU.1" ) ).append( "</li>" );
      sb.append( "<li>" ).append( WebBridge.translate( "privacy.erasure.HOU.2" ) ).append( "</li>" );
      sb.append( "<li>" ).append( WebBridge.translate( "privacy.erasure.HOU.3" ) ).append( "</li>" );

      // The closing div tag is passed as HtmlCard's second argument rather than appended to the
      // builder.
      addChild( new HtmlCard( sb.toString(), "</div>" ) );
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
