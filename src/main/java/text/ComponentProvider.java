package text;

import java.io.Serializable;

/**
 * Gives a text to show; Component.addText wraps it in an AdapterComponent.
 */
public interface ComponentProvider extends Serializable {

    String getText();
}
