package text;

/**
 * A literal text, shown as it is (not translated).
 */
public class TextComponent implements ComponentProvider {

    private final String text;

    public TextComponent(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
