package app.registry;

import android.content.Context;

import components.ComponentSource;
import components.ComponentSpec;
import components.Requirement;

public class ServiceDefinitions {
    /** Pass a constant value. */
    public static ComponentSpec<?> createDefinition(String name, String version) {
        // Adds a fixed definition to the ServiceDefinition set, with no requirements.
        return ComponentSpec.intoSet(ServiceDefinition.create(name, version), ServiceDefinition.class);
    }
    
    /** Derives a version from a value. */
    public interface VersionResolver<T> {
        String toVersion(T value);
    }

    /**
     * The version is computed by the resolver from the Context only when the container builds this
     * component, which is why Context is required.
     */
    public static ComponentSpec<?> createRegistration(String name, VersionResolver<Context> resolver) {
        return ComponentSpec.intoSetBuilder(ServiceDefinition.class)
            .add(Requirement.required(Context.class))
            .factory(container -> buildDefinition(name, resolver, container))
            .build();
    }

    private static ServiceDefinition buildDefinition(String name, VersionResolver resolver, ComponentSource container) {
        return ServiceDefinition.create(name, resolver.toVersion(container.get(Context.class)));
    }
}
