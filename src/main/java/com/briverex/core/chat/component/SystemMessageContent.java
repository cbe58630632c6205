/*
 * Container that receives a chat message's non-button children and adds its CSS class once
 * attached.
 */
package com.briverex.core.chat.component;

import app.component.Component;

public class SystemMessageContent extends Component {

   @Override
   protected void attach() {
      super.attach();
      addCssClass( "wikit-chat-system-message-content" );
   }
}
