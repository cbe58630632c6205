package youtube;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the YouTube Android Player API's standalone player intent (a jar in no registry):
 * an intent that views the video's web page.
 */
public class YoutubeIntents {
    public static Intent create(Activity activity, String developerKey, String videoId, int timeMillis, boolean autoplay, boolean lightbox) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
    }
}
