package json;

import java.util.HashMap;

import org.json.simple.JSONValue;

/**
 * A JSON object. Values are String, Long, Double, Boolean, null, JsonMap or JsonList.
 */
@SuppressWarnings({"serial", "rawtypes"})
public class JsonMap extends HashMap implements JsonBody {

    public String toJson() {
        return JSONValue.toJSONString(this);
    }

    public String toJsonString() {
        return toJson();
    }

    @Override
    public String getContent() {
        return toJson();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
