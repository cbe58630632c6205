// Stand-in for Firebase internals (the Firebase artifacts are AARs that no registry here serves as
// jars): a component's dependency, under the name the project's copy (app.registry) imports.
// Plain: it keeps nothing, as no container here builds components.
package components;

public final class Requirement {
    public static Requirement required(Class<?> type) {
        return new Requirement();
    }

    public static Requirement setOf(Class<?> type) {
        return new Requirement();
    }
}
