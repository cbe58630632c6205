package app.registry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Process-wide set of definitions registered outside the component container. */
final class ServiceSource {
    private static final ServiceSource INSTANCE = new ServiceSource();
    private final Set<ServiceDefinition> registered = new HashSet<>();

    static ServiceSource getInstance() {
        return INSTANCE;
    }

    /** A snapshot, so callers can iterate while others register. */
    Set<ServiceDefinition> getRegistered() {
        synchronized (registered) {
            return Collections.unmodifiableSet(new HashSet<>(registered));
        }
    }
}
