/*
 * Base for chat message components that routes children into two containers, each created on first
 * need. ActionButton children go into a SystemMessageButtons child and all others into a
 * SystemMessageContent child. Each container is added with super.addChild when first needed and
 * found again with findDescendant afterwards. Their order follows whichever kind of child is added
 * first.
 */
package com.briverex.core.chat.component;

import app.component.Component;

import app.ui.button.ActionButton;

import com.briverex.core.persistency.beans.SessionMessage;

public abstract class ChatMessageComponent extends Component {

   protected final SessionMessage message;

   public ChatMessageComponent( SessionMessage message ) {
      this.message = message;
   }

   private SystemMessageContent getContentComponent(){
      SystemMessageContent messageContent = findDescendant( SystemMessageContent.class );
      if ( messageContent == null ){
         messageContent = new SystemMessageContent();
         // super.addChild bypasses the routing override below, which would otherwise send the
         // container into itself.
         super.addChild( messageContent );
      }
      return messageContent;
   }

   @Override
   public Component addChild( Component child ) {
      Component target;
      if ( child instanceof ActionButton ) {
         SystemMessageButtons buttons = findDescendant( SystemMessageButtons.class );
         if ( buttons == null ) {
            target = buttons = new SystemMessageButtons();
            super.addChild( buttons );
         } else {
            target = buttons;
         }
      } else {
         target = getContentComponent();
      }
      // Returns whatever the container's addChild returns, not this component.
      return target.addChild( child );
   }

   @Override
   protected void attach() {
      super.attach();
      addCssClass( "wikit-chat-system-message" );
   }

}
