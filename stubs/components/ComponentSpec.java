// Stand-in for Firebase internals (the Firebase artifacts are AARs that no registry here serves as
// jars): its component definition and builder, under the name the project's copy (app.registry)
// imports. Plain: it keeps nothing, as no container here builds components.
package components;

public final class ComponentSpec<T> {
    public static <T> ComponentSpec<T> intoSet(T value, Class<T> type) {
        return new ComponentSpec<>();
    }

    public static <T> Builder<T> intoSetBuilder(Class<T> type) {
        return new Builder<>();
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>();
    }

    public interface Factory<T> {
        T create(ComponentSource container);
    }

    public static final class Builder<T> {
        public Builder<T> add(Requirement requirement) {
            return this;
        }

        public Builder<T> factory(Factory<T> factory) {
            return this;
        }

        public ComponentSpec<T> build() {
            return new ComponentSpec<>();
        }
    }
}
