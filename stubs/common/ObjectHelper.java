// Stand-in for Play services' Objects helper (hashCode, toStringHelper), under the name the
// project's copy (service.Feature) imports; no registry here serves it.
package common;

import java.util.Arrays;

public final class ObjectHelper {
    public static int hashOf(Object... values) {
        return Arrays.hashCode(values);
    }

    public static ToStringBuilder toStringHelper(Object object) {
        return new ToStringBuilder(object);
    }

    /** Gives "Name{key=value, key=value}". */
    public static final class ToStringBuilder {
        private final StringBuilder text;
        private String separator = "";

        private ToStringBuilder(Object object) {
            text = new StringBuilder(object.getClass().getSimpleName()).append('{');
        }

        public ToStringBuilder add(String name, Object value) {
            text.append(separator).append(name).append('=').append(value);
            separator = ", ";
            return this;
        }

        public String toString() {
            return text + "}";
        }
    }
}
