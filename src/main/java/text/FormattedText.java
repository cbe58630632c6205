package text;

import app.core.WebBridge;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A translation key and its arguments. The translation holds positional placeholders {0}, {1}, ...;
 * a nested FormattedText or other ComponentProvider argument gives its own text, any other argument
 * String.valueOf. A key without translation shows the key itself.
 */
public class FormattedText implements ComponentProvider {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d{1,9})\\}");

    private final String key;
    private final Object[] arguments;

    public FormattedText(String key, Object... arguments) {
        this.key = key;
        this.arguments = arguments;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getText() {
        String pattern = WebBridge.translate(key);
        if (pattern == null) {
            return key;
        }
        // One pass, so an argument's own text is never searched for placeholders.
        Matcher m = PLACEHOLDER.matcher(pattern);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int i = Integer.parseInt(m.group(1));
            if (i < arguments.length) {
                Object argument = arguments[i];
                String text = argument instanceof ComponentProvider ? ((ComponentProvider) argument).getText() : String.valueOf(argument);
                m.appendReplacement(sb, Matcher.quoteReplacement(text));
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
