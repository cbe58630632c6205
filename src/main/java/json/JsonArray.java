package json;

/**
 * A JSON array as JsonParser returns it; also a JsonList.
 */
@SuppressWarnings("serial")
public class JsonArray extends JsonList {
}
