package app.registry;

/** Describes the registered services in one string. */
public interface Service {
    String describe();
}
