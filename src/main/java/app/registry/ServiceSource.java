package app.registry;

import java.util.Collections;
import java.util.Set;

/** Process-wide set of definitions registered outside the component container. */
final class ServiceSource {
    private static final ServiceSource INSTANCE = new ServiceSource();

    static ServiceSource getInstance() {
        return INSTANCE;
    }

    /** Nothing registers definitions outside the container here. */
    Set<ServiceDefinition> getRegistered() {
        return Collections.emptySet();
    }
}
