/*
 * Singleton z23 that reads a JSON settings response and, when it reports success, hands the
 * embedded app settings string to the settings service; it always returns s33.a(null).
 */
package app.ads;

import com.google.android.gms.internal.ads.b43;
import com.google.android.gms.internal.ads.s33;
import com.google.android.gms.internal.ads.z23;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingsParser implements z23 {
  static final z23 INSTANCE = new SettingsParser();

  private SettingsParser() {
  }

  @Override
  public final b43 a(Object response) throws JSONException {
    JSONObject json = (JSONObject) response;
    if (json.optBoolean("isSuccessful", false)) {
      // getString throws JSONException when "appSettingsJson" is missing, and a passes that
      // exception on to its caller.
      AdsFactory.getServices().getSettings().updateAppSettings(json.getString("appSettingsJson"));
    }
    return s33.a(null);
  }

}
