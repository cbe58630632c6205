package json;

import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;

/**
 * Parses JSON text (json-simple) into JsonMap, JsonArray, String, Long (whole numbers), Double,
 * Boolean or null.
 */
public class JsonParser {

    private static final ContainerFactory CONTAINERS = new ContainerFactory() {
        @Override
        public Map createObjectContainer() {
            return new JsonMap();
        }

        @Override
        public List creatArrayContainer() {
            return new JsonArray();
        }
    };

    /**
     * @throws ParseException when the text is not JSON.
     */
    public static Object parse(String json) {
        try {
            return new JSONParser().parse(json, CONTAINERS);
        } catch (org.json.simple.parser.ParseException e) {
            throw new ParseException(e);
        }
    }
}
