/*
 * Reports ad clicks either through the reporter, when one was given, or by filling each fallback
 * URL template with the click URL and passing the result to AdUtils.handleUrl. canReport gates
 * reporting, and isEnabled combines that gate with a flag that enable() sets and nothing clears.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.tg0;
import com.google.android.gms.internal.ads.zd0;

import javax.annotation.ParametersAreNonnullByDefault;

import app.util.AdUtils;

@ParametersAreNonnullByDefault
public final class ClickHandler {
  private final Context context;
  private final tg0 reporter;

  private final zd0 fallbackConfig;
  private boolean enabled;

  public ClickHandler(Context context, tg0 reporter, zd0 fallbackConfig) {
    this.context = context;
    this.reporter = reporter;
    this.fallbackConfig = fallbackConfig;
  }

  /**
   * Does nothing unless canReport allows it. A null url becomes "", so templates still expand.
   * When a reporter exists, the fallback templates are never used.
   */
  final void reportClick(String url) {
    if (!canReport()) {
      return;
    }

    if (url == null) {
      url = "";
    }

    if (this.reporter != null) {
      this.reporter.c(url, null, 3);
    } else if (fallbackConfig.j && fallbackConfig.k != null) {
      String encodedUrl = Uri.encode(url);

      // Each non-empty template has every "{NAVIGATION_URL}" replaced by the encoded url and is
      // handled on its own, so two templates give two calls.
      for (String urlTemplate : fallbackConfig.k) {
        if (TextUtils.isEmpty(urlTemplate)) {
          continue;
        }

        String clickUrl = urlTemplate.replace("{NAVIGATION_URL}", encodedUrl);
        AdsFactory.getUtils();
        AdUtils.handleUrl(context, "", clickUrl);
      }
    }
  }

  /**
   * With no reporter, only fallbackConfig.j decides; with one, either its a().o or
   * fallbackConfig.j is enough.
   */
  private final boolean canReport() {
    tg0 reporter = this.reporter;

    if (reporter == null) {
      return fallbackConfig.j;
    } else {
      return reporter.a().o || fallbackConfig.j;
    }
  }

  public final void enable() {
    this.enabled = true;
  }

  /**
   * True whenever reporting is off; otherwise true only after enable().
   */
  public final boolean isEnabled() {
    return !canReport() || this.enabled;
  }
}
