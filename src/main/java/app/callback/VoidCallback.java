package app.callback;

import java.io.Serializable;

/**
 * A callback without a result. Serializable, because components that are serialized hold them.
 */
@FunctionalInterface
public interface VoidCallback extends Serializable {

    void call();
}
