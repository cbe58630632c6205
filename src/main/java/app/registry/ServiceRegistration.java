/*
 * Builds a Service whose describe() text lists every ServiceDefinition the container collects as
 * name/version pairs, followed by those currently registered in the ServiceSource singleton.
 * getComponent declares a set dependency on ServiceDefinition, and its factory passes that set and
 * the source to the constructor.
 */
package app.registry;

import java.util.Iterator;
import java.util.Set;

import components.ComponentSource;
import components.ComponentSpec;
import components.Requirement;

/** Describes the registered service definitions as one space-separated string. */
public class ServiceRegistration implements Service {
    private final String description;
    private final ServiceSource source;

    ServiceRegistration(Set<ServiceDefinition> definitions, ServiceSource source) {
        // The container's definitions are joined once, at construction, while the source's set is
        // joined again on every describe() call.
        this.description = joinNames(definitions);
        this.source = source;
    }
    
    public static ComponentSpec<Service> getComponent() {
        return ComponentSpec.builder(Service.class)
            .add(Requirement.setOf(ServiceDefinition.class))
            .factory(container -> createService(container))
            .build();
    }

    private static Service createService(ComponentSource container) {
        return new ServiceRegistration(
            container.getAll(ServiceDefinition.class),
            ServiceSource.getInstance());
    }

    /** Joins the definitions as "name/version" pairs separated by spaces. */
    private static String joinNames(Set<ServiceDefinition> definitions) {
        StringBuilder result = new StringBuilder();
        Iterator<ServiceDefinition> i = definitions.iterator();
        while (i.hasNext()) {
            ServiceDefinition definition = i.next();
            result.append(definition.getName());
            result.append('/');
            result.append(definition.getVersion());
            // A space goes only between pairs, so an empty set gives "" and definitions a/1 and
            // b/2 give "a/1 b/2".
            if (i.hasNext()) {
                result.append(' ');
            }
        }
        return result.toString();
    }

    @Override
    public String describe() {
        // The separating space is added only when the source has entries, so an empty source
        // leaves the text without a trailing space.
        if (source.getRegistered().isEmpty()) {
            return description;        
        } 
        else {
            return description + " " + joinNames(source.getRegistered());
        }
    }
}
