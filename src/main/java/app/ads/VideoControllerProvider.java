package app.ads;

import com.google.android.gms.internal.ads.ov;

/**
 * Provides the video controller to the client.
 */
public interface VideoControllerProvider {

  /**
   * Unlike the ad interfaces above, this carries no nullness annotation.
   */
  ov getVideoController();
}
