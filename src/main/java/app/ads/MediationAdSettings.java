/*
 * Exposes a mediated ad's icon, asset visibility map and media content, and whether it takes over
 * impression recording and click handling.
 */
package app.ads;

import androidx.annotation.RecentlyNonNull;

import app.admedia.AdMediaContent;
import app.nativead.NativeAdSpec;

import java.util.Map;

@Deprecated
public interface MediationAdSettings extends BaseAdSettings {

  @Deprecated
  @RecentlyNonNull
  NativeAdSpec getIcon();

  boolean overridesImpressionRecording();

  boolean overridesClickHandling();

  @RecentlyNonNull
  Map<String, Boolean> getAssetVisibility();

  AdMediaContent getMediaContent();
}
