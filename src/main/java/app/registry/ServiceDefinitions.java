package app.registry;

import android.content.Context;

import components.ComponentSource;
import components.ComponentSpec;
import components.Requirement;

public class ServiceDefinitions {
    /** Pass a constant value. */
    public static ComponentSpec<?> createDefinition(String description, String id) {
        // Adds a fixed definition to the ServiceDefinition set, with no requirements.
        return ComponentSpec.intoSet(ServiceDefinition.create(description, id), ServiceDefinition.class);
    }
    
    /** Derives a string from a value. */
    public interface NameResolver<T> {
        String toName(T helper);
    }

    /**
     * The id is computed by the resolver from the Context only when the container builds this
     * component, which is why Context is required.
     */
    public static ComponentSpec<?> createRegistration(String description, NameResolver<Context> resolver) {
        return ComponentSpec.intoSetBuilder(ServiceDefinition.class)
            .add(Requirement.required(Context.class))
            .factory(container -> buildService(description, resolver, container))
            .build();
    }

    private static ServiceDefinition buildService(String description, NameResolver resolver, ComponentSource container) {
        return ServiceDefinition.create(description, resolver.toName(container.get(Context.class)));
    }
}
