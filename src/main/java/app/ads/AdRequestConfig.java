/*
 * Pairs an ad format with a Bundle of extras, both fixed at construction in final fields.
 */
package app.ads;

import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdFormat;

public class AdRequestConfig {
  private final AdFormat format;
  private final Bundle extras;

  public AdRequestConfig(@RecentlyNonNull AdFormat format, @RecentlyNonNull Bundle extras) {
    this.format = format;
    this.extras = extras;
  }
}
