package json;

/**
 * JSON text could not be parsed. Unchecked, as most callers of JsonParser.parse handle nothing.
 */
@SuppressWarnings("serial")
public class ParseException extends RuntimeException {

    public ParseException(Throwable cause) {
        super(cause);
    }
}
