package json;

/**
 * A JSON value sent or received as a request body.
 */
public interface JsonBody {

    /**
     * @return the value as JSON text.
     */
    String getContent();
}
