package app.callback;

import java.io.Serializable;

/**
 * Called when the user clicks a component. Serializable, because components hold it.
 */
@FunctionalInterface
public interface ClickListener extends Serializable {

    void onClick();
}
