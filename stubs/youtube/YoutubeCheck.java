package youtube;

import android.content.Context;

import com.google.android.youtube.player.YouTubeInitializationResult;

/**
 * Stand-in for the YouTube Android Player API's service check (a jar in no registry): the player
 * service is never present here.
 */
public class YoutubeCheck {
    public static YouTubeInitializationResult check(Context context) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
