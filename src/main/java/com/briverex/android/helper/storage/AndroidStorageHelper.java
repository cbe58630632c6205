/*
 * Copies an existing local file into a document the user picks. fileSave remembers the source file
 * and opens the system create-document picker with request code 104. onActivityResult for that
 * code and RESULT_OK copies the file's bytes into the chosen URI, then forgets the file. The
 * pending file's absolute path is written to the saved instance state and read back when the
 * activity is recreated with the app not running, so the copy can still finish after a restart.
 */
package com.briverex.android.helper.storage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.briverex.android.helper.AndroidHelper;

import app.io.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.support.AppLog;

public class AndroidStorageHelper extends AndroidHelper {

   /**
    * Bundle key holding the pending file's absolute path across activity recreation.
    */
   private static final String KEY = "AndroidStorageHelper.file";

   private File file;

   @SuppressWarnings( "unused" )
   public void fileSave( File file, String mimeType, String suggestedName ){
      // Only one save can be pending. Calling again before the picker returns replaces the earlier
      // file.
      this.file = file;
      Intent intent = new Intent( Intent.ACTION_CREATE_DOCUMENT );
      intent.addCategory( Intent.CATEGORY_OPENABLE );
      intent.setType( mimeType );
      intent.putExtra( Intent.EXTRA_TITLE, suggestedName );
      // 104 must match the check in onActivityResult.
      getMainActivity().startActivityForResult( intent, 104 );
   }

   // Handle responses from the document browser.

   @Override
   public void onActivityResult( int requestCode, int resultCode, Intent resultData)  {
      // A cancelled picker or any other request code leaves the file field untouched.
      if ( requestCode == 104 && resultCode == Activity.RESULT_OK ) {
         try {
            ContentResolver contentResolver = MainApplication.getMainApplication().getContentResolver();
            Uri uri = resultData.getData();
            if ( uri == null ) {
               throw new RuntimeException( "uri == null" );
            }
            if ( file == null ) {
               throw new RuntimeException( "file == null" );
            }
            // Keeps write access to the chosen document beyond this activity result.
            contentResolver.takePersistableUriPermission( uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
            // Both streams are closed by try-with-resources, even when the copy fails.
            try ( OutputStream out = contentResolver.openOutputStream( uri ); FileInputStream inputStream = new FileInputStream( file ) ) {
               StreamUtils.copy( inputStream, out );
            }
            AppLog.info( "Saved to " + uri );
         } catch ( IOException e ) {
            // An IOException is rethrown unchecked, which skips the reset below, so the file stays
            // pending.
            throw new RuntimeException( e );
         }
         // Reached only after a successful copy.
         file = null;
      }
   }

   // Restore Instance State

   // Called when app is not running
   @Override
   public void onCreateMainActivityAppNotRunning( MainActivity mainActivity, Bundle savedInstanceState ) {
      // A fresh start has no bundle. A bundle without KEY means no save was pending.
      if ( savedInstanceState != null ) {
         String path = savedInstanceState.getString( KEY );
         if ( path != null ) {
            file = new File( path );
         }
      }
   }

   @Override
   public void onSaveInstanceState( Bundle bundle ) {
      // Nothing is written when no save is pending, which leaves KEY absent for the restore above.
      if ( file != null ) {
         bundle.putString( KEY, file.getAbsolutePath() );
      }
   }
}
