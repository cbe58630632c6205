/*
 * Parses the JSON key map from session settings on every call and returns the string stored under
 * an id; a missing setting reads as an empty map.
 */
package crypto.gcm;

import app.session.settings.SessionSettingStore;
import com.briverex.core.setting.SessionSetting;
import json.JsonMap;
import json.JsonParser;

public class KeyLookup {

    private JsonMap loadKeys() {
        return (JsonMap) JsonParser.parse(new SessionSettingStore().getString(SessionSetting.ENCRYPTION_KEYS, new JsonMap().toJsonString()));
    }

    public String getKey(String keyId) {
        JsonMap keys = loadKeys();
        return (String) keys.get(keyId);
    }
}
