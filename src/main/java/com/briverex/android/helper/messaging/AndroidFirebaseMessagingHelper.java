/*
 * Declares inbox-listener and messaging-token entry points on an AndroidHelper subclass. All three
 * method bodies are empty, so calls return at once and the token callback is never called.
 */
package com.briverex.android.helper.messaging;

import com.briverex.android.helper.AndroidHelper;

import app.callback.ResultCallback;

@SuppressWarnings("UnusedDeclaration")
public class AndroidFirebaseMessagingHelper extends AndroidHelper {

   public void setInboxListener( final String listenerId ) {
   }

   public void setInboxListenerOff() {
   }

   public void getFirebaseMessagingToken( ResultCallback<String> callback ) {
   }

}
