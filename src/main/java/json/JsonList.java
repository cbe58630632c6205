package json;

import java.util.ArrayList;

import org.json.simple.JSONValue;

/**
 * A JSON array. Values are String, Long, Double, Boolean, null, JsonMap or JsonList.
 */
@SuppressWarnings({"serial", "rawtypes"})
public class JsonList extends ArrayList implements JsonBody {

    public String toJson() {
        return JSONValue.toJSONString(this);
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
