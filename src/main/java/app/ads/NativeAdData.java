/*
 * Holds the assets of one native ad: text fields, images, icon, star rating, store, price, a video
 * controller and an opaque ad object. Values go in through setters and come back through getters
 * as plain field accesses. Every setter and most getters are final, so subclasses cannot change
 * how assets are stored. Subclasses must supply view tracking through trackViews, and may override
 * the no-op untrackView, onPrimaryViewUpdated and destroy hooks and the video queries. Any asset
 * whose setter has not run reads back as null, and both override flags read back as false.
 */
package app.ads;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.RecentlyNonNull;

import app.adsdk.AdVideoController;
import app.nativead.NativeImage;

import java.util.List;
import java.util.Map;

public abstract class NativeAdData {
  /**
   * Created eagerly, so getExtras never returns null; the getter hands out this same Bundle, so
   * callers add entries to it directly.
   */
  private Bundle extras = new Bundle();
  private Object adObject;

  private boolean overrideImpressionRecording;
  private boolean overrideClickHandling;

  private String headline;
  private NativeImage icon;
  private List<NativeImage> images;
  private String body;
  private String callToAction;
  private String advertiser;
  private Double starRating;

  public final void setOverrideImpressionRecording(boolean overrideImpressionRecording) {
    this.overrideImpressionRecording = overrideImpressionRecording;
  }

  public final void setOverrideClickHandling(boolean overrideClickHandling) {
    this.overrideClickHandling = overrideClickHandling;
  }

  private String store;
  private String price;

  private AdVideoController videoController;

  private View mediaView;
  private View overlayView;

  public final void setHeadline(@RecentlyNonNull String headline) {
    this.headline = headline;
  }

  public final void setImages(@RecentlyNonNull List<NativeImage> images) {
    this.images = images;
  }

  public final void setBody(@RecentlyNonNull String body) {
    this.body = body;
  }

  public final void setIcon(@RecentlyNonNull NativeImage icon) {
    this.icon = icon;
  }

  public final void setCallToAction(@RecentlyNonNull String callToAction) {
    this.callToAction = callToAction;
  }

  public final void setAdvertiser(@RecentlyNonNull String advertiser) {
    this.advertiser = advertiser;
  }

  public final void setStarRating(@RecentlyNonNull Double starRating) {
    this.starRating = starRating;
  }

  public final void setStore(@RecentlyNonNull String store) {
    this.store = store;
  }

  public final void setPrice(@RecentlyNonNull String price) {
    this.price = price;
  }

  public final void setVideoController(@RecentlyNonNull AdVideoController videoController) {
    this.videoController = videoController;
  }

  public final void setAdObject(@RecentlyNonNull Object adObject) {
    this.adObject = adObject;
  }

  @RecentlyNonNull
  public final AdVideoController getVideoController() {
    return videoController;
  }

  /**
   * Unlike most getters this one is not final, so a subclass may supply its own media view.
   */
  @RecentlyNonNull
  public View getMediaView() {
    return mediaView;
  }

  @RecentlyNonNull
  public final View getOverlayView() {
    return overlayView;
  }

  @RecentlyNonNull
  public final Object getAdObject() {
    return adObject;
  }

  @RecentlyNonNull
  public final String getHeadline() {
    return headline;
  }

  @RecentlyNonNull
  public final List<NativeImage> getImages() {
    return images;
  }

  @RecentlyNonNull
  public final String getBody() {
    return body;
  }

  @RecentlyNonNull
  public final NativeImage getIcon() {
    return icon;
  }

  @RecentlyNonNull
  public final String getCallToAction() {
    return callToAction;
  }

  @RecentlyNonNull
  public final String getAdvertiser() {
    return advertiser;
  }

  @RecentlyNonNull
  public final Double getStarRating() {
    return starRating;
  }

  @RecentlyNonNull
  public final String getStore() {
    return store;
  }

  @RecentlyNonNull
  public final String getPrice() {
    return price;
  }

  public final boolean isOverrideImpressionRecording() {
    return overrideImpressionRecording;
  }

  public final boolean isOverrideClickHandling() {
    return overrideClickHandling;
  }

  @RecentlyNonNull
  public final Bundle getExtras() {
    return extras;
  }

  /**
   * The only abstract method: a subclass must hook the container and the string-keyed asset views
   * into its own tracking, with clickable and non-clickable views arriving in separate maps.
   */
  public abstract void trackViews(
      @RecentlyNonNull View containerView,
      @RecentlyNonNull Map<String, View> clickableAssetViews,
      @RecentlyNonNull Map<String, View> nonclickableAssetViews);

  /**
   * Default does nothing; a subclass overrides it only if it must undo what trackViews attached.
   */
  public void untrackView(@RecentlyNonNull View containerView) {
    // no-op
  }

  public void onPrimaryViewUpdated(@RecentlyNonNull View view) {
    // no-op
  }

  private float mediaContentAspectRatio;

  public float getMediaContentAspectRatio() {
    return mediaContentAspectRatio;
  }

  private boolean hasVideo;

  public boolean hasVideo() {
    return hasVideo;
  }

  /**
   * Both video queries return 0 unless a subclass overrides them, whatever the video controller
   * reports.
   */
  public float getVideoDuration() {
    return 0f;
  }

  public float getVideoCurrentTime() {
    return 0f;
  }

  /**
   * No-op by default; a subclass releases its own resources here.
   */
  public void destroy() {
    // no-op
  }
}
