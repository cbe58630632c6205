/*
 * Chat message that shows the message's text as a centred block. The text is added in attach,
 * after the base class has set its CSS class.
 */
package com.briverex.core.chat.component;

import com.briverex.core.persistency.beans.SessionMessage;

import text.TextComponent;

import app.component.Component;

public class TextMessageComponent extends ChatMessageComponent {

   public TextMessageComponent( SessionMessage message ) {
      super( message );
   }

   @Override
   protected void attach() {
      super.attach();
      Component textComponent = addText( new TextComponent( message.text ) );
      textComponent.setDisplayBlock().alignTextCenter();
   }
}
