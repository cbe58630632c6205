/*
 * Collects the public instance fields of a class that are neither arrays nor transient, then sorts
 * them by name, so callers get one fixed column order whatever order reflection returns them in.
 */
package app.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FieldUtil {

    /**
     * Uses String.compareTo, so the order is case-sensitive and names starting with an uppercase
     * letter sort before lowercase ones.
     */
    private static int compareByName(final Field a, final Field b) {
        return a.getName().compareTo(b.getName());
    }

    public static List<Field> getPersistentFields(final Class clazz) {
        final List<Field> fields = new LinkedList<>();

        // getFields yields only public fields, inherited ones included; static, array-typed and
        // transient fields are then skipped.
        for (final Field f : clazz.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                if (!f.getType().isArray()) {
                    if (!Modifier.isTransient(f.getModifiers())) {
                        fields.add(f);
                    }
                }
            }
        }

        Collections.sort(
            fields,
            (a, b) -> compareByName(a, b)
        );

        return fields;
    }
}
