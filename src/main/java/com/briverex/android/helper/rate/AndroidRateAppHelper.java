/*
 * Shows the Play in-app review dialog over the main activity. requestRateApp does nothing when
 * there is no main activity. Otherwise it asks the ReviewManager for review info asynchronously,
 * and only when that request succeeds does it launch the review flow with the returned info. It
 * logs each step, and a failed request is dropped without a log line.
 */
package com.briverex.android.helper.rate;

import com.briverex.android.MainActivity;
import com.briverex.android.helper.AndroidHelper;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.support.AppLog;

public class AndroidRateAppHelper extends AndroidHelper {

   @SuppressWarnings( "unused" )
   public void requestRateApp() {
      AppLog.info( "requestRateApp called" );
      MainActivity mainActivity = getMainActivity();
      if ( mainActivity != null ) {
         AppLog.info( "mainActivity != null" );
         ReviewManager reviewManager = ReviewManagerFactory.create( mainActivity );
         // Two chained asynchronous steps: launchReviewFlow needs the ReviewInfo delivered by this
         // completion listener, so it cannot be called directly.
         reviewManager.requestReviewFlow().addOnCompleteListener( request -> {
            if ( request.isSuccessful() ) {
               AppLog.info( "Got ReviewInfo" );
               ReviewInfo reviewInfo = request.getResult();
               reviewManager.launchReviewFlow( mainActivity, reviewInfo ).addOnCompleteListener( flow -> {
                  AppLog.info( "Flow complete" );
               } );
            }
         } );
      }
   }
}
