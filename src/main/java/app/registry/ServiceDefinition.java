/*
 * Immutable pair of a name and a version, built only through create, which stores both values as
 * given without checks.
 */
package app.registry;

/** A library name and its version. */
public final class ServiceDefinition {
    private final String name;
    private final String version;

    private ServiceDefinition(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * A null name or version is stored as is.
     */
    public static ServiceDefinition create(String name, String version) {
        return new ServiceDefinition(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
