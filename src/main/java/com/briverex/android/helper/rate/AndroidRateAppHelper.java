package com.briverex.android.helper.rate;

import com.briverex.android.MainActivity;
import com.briverex.android.helper.AndroidHelper;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;

import review.ReviewApi;

import app.support.AppLog;

public class AndroidRateAppHelper extends AndroidHelper {

   @SuppressWarnings( "unused" )
   public void requestRateApp() {
      AppLog.info( "requestRateApp called" );
      MainActivity mainActivity = getMainActivity();
      // Without an activity nothing is requested and no error is reported.
      if ( mainActivity != null ) {
         AppLog.info( "mainActivity != null" );
         ReviewApi reviewApi = ReviewManagerFactory.create( mainActivity );
         // If fetching ReviewInfo fails, the review flow is skipped silently. The flow starts only
         // on success.
         reviewApi.requestReviewFlow().addOnCompleteListener( request -> {
            if ( request.isSuccessful() ) {
               AppLog.info( "Got ReviewInfo" );
               ReviewInfo reviewInfo = request.getResult();
               reviewApi.launchReviewFlow( mainActivity, reviewInfo ).addOnCompleteListener( flow -> {
                  AppLog.info( "Flow complete" );
               } );
            }
         } );
      }
   }
}
