/*
 * Container that receives a chat message's action buttons and adds its CSS class once attached.
 */
package com.briverex.core.chat.component;

import app.component.Component;

public class SystemMessageButtons extends Component {

   @Override
   protected void attach() {
      super.attach();
      addCssClass( "wikit-chat-system-message-buttons" );
   }
}
