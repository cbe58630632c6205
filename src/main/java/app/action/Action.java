package app.action;

/**
 * An action kept to be run later.
 */
@FunctionalInterface
public interface Action {

    void run();
}
