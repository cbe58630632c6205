/*
 * Bridges Android speech recognition and the microphone permission to the web layer. Each
 * recognition session is keyed by a caller-supplied listening id. Start and stop run on
 * MainThreadExecutor and share the id-to-recognizer map. Partial and final texts are pushed to
 * WebBridge.speechResult with a finality flag. Asking for the microphone stores one pending
 * callback, which the permission result for request code 114 fires once.
 */
package com.briverex.android.helper.speech;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.briverex.android.MainApplication;
import com.briverex.android.helper.AndroidHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.WebBridge;

import app.callback.VoidCallback;

import speech.RecognitionListenerAdapter;

import app.support.AppLog;
import app.support.MainThreadExecutor;

import permission.PermissionRequester;

@SuppressWarnings( "UnusedDeclaration" )
public class AndroidSpeechHelper extends AndroidHelper {

   // Speech to text

   private final Map<String,SpeechRecognizer> listeningId2SpeechRecognizer = new HashMap<>();

   /**
    * Returns before recognition begins. Results arrive later through WebBridge, tagged with
    * listeningId.
    */
   @SuppressWarnings( "unused" )
   public void startSpeechRecognition( final String listeningId, final String language  ) {
      // Creating and starting the recognizer run on MainThreadExecutor. Stopping also posts its
      // lookup, cancel and destroy there.
      MainThreadExecutor.execute( () ->  {

         SpeechRecognizer speechRecognizer = SpeechRecognizer.createSpeechRecognizer( getMainActivity() );
         // A second start with the same id replaces the map entry, so a later stop only reaches
         // the newest recognizer.
         listeningId2SpeechRecognizer.put( listeningId, speechRecognizer );

         Intent intent = new Intent( RecognizerIntent.ACTION_RECOGNIZE_SPEECH );
         intent.putExtra( RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM );
         intent.putExtra( RecognizerIntent.EXTRA_LANGUAGE, language );
         intent.putExtra( RecognizerIntent.EXTRA_PARTIAL_RESULTS, true );
         // Only one hypothesis is requested, which is why extractResult reads just index 0.
         intent.putExtra( RecognizerIntent.EXTRA_MAX_RESULTS, 1 );

         speechRecognizer.setRecognitionListener( new RecognitionListenerAdapter() {

            private String extractResult( Bundle results ) {
               ArrayList<String> matches = results.getStringArrayList( SpeechRecognizer.RESULTS_RECOGNITION );
               // Yields null when the bundle has no match list or an empty one. In that case
               // onResults and onPartialResults pass null as the text, while onError passes an
               // empty string.
               return  matches != null && matches.size() > 0 ? matches.get( 0 ) : null;
            }

            @Override
            public void onError( int error ) {
               // An error also ends the session for the web side, because the flag is true. The
               // recognizer itself stays in the map until stopSpeechRecognition removes it.
               AppLog.info( "Error in RecognitionListener:" + error );
               // Report an empty final result
               WebBridge.speechResult( listeningId, "", true );
            }

            @Override
            public void onResults( Bundle results ) {
               // These are the final results, so the flag is true.
               WebBridge.speechResult( listeningId, extractResult( results ), true );
            }

            @Override
            public void onPartialResults( Bundle partialResults ) {
               // The false flag marks interim text. The final result or an error follows with
               // true.
               WebBridge.speechResult( listeningId, extractResult( partialResults ), false );
            }
         } );

         speechRecognizer.startListening( intent );
      } );
   }

   @SuppressWarnings( "unused" )
   public void stopSpeechRecognition( String listeningId ) {
      // Removed first, so a second stop for the same id does nothing. Looked up on the executor,
      // after the start posted before it has stored its recognizer.
      MainThreadExecutor.execute( () -> {
         final SpeechRecognizer speechRecognizer = listeningId2SpeechRecognizer.remove( listeningId );
         if ( speechRecognizer != null ) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
         }
      } );
   }

   @SuppressWarnings( "unused" )
   public boolean supportsSpeechRecognition() {
      // Uses the application context, so this check works even when no activity is available.
      return SpeechRecognizer.isRecognitionAvailable( MainApplication.getMainApplication() );
   }

   // Permissions

   private VoidCallback microphonePermissionCallBack;

   /** @noinspection unused*/
   public void askPermissionMicrophone( final VoidCallback resultCallBack) {
      // Only one request is tracked. Asking again before the result arrives replaces the earlier
      // callback, which then never fires.
      this.microphonePermissionCallBack = resultCallBack;
      // Request code 114 ties the answer back to onRequestPermissionsResult below.
      PermissionRequester.request( getMainActivity(), new String[] { Manifest.permission.RECORD_AUDIO }, 114 );
   }

   /** @noinspection unused*/
   public boolean hasMicrophonePermission() {
      // Checked against the main activity, so it needs one to exist.
      return androidx.core.content.ContextCompat.checkSelfPermission( getMainActivity(), Manifest.permission.RECORD_AUDIO ) == PackageManager.PERMISSION_GRANTED;
   }

   // AndroidHelper

   @Override
   @SuppressWarnings( "ConstantConditions" )
   public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
      // Only the microphone permission is requested with this code.
      if ( requestCode == 114 && microphonePermissionCallBack != null ) {
         // Fired whether or not the permission was granted. The callback should call
         // hasMicrophonePermission to learn the outcome.
         microphonePermissionCallBack.call();
         // Cleared after the call, so a repeated result for code 114 does nothing.
         microphonePermissionCallBack = null;
      }
   }
}
