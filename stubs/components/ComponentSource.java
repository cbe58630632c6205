// Stand-in for Firebase internals (the Firebase artifacts are AARs that no registry here serves as
// jars): its component container, under the name the project's copy (app.registry) imports.
package components;

import java.util.Set;

public interface ComponentSource {
    <T> T get(Class<T> type);

    <T> Set<T> getAll(Class<T> type);
}
