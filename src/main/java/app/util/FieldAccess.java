/*
 * Finds and writes fields by dotted path such as "a.b.c". findField follows each segment's
 * declared type and climbs superclasses for a missing simple name. resolveValue walks the live
 * object to the owner of the last segment, and setField combines both on the same path.
 */
package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldAccess {
	public static Field findField(Class cls, String fieldFqn) {
		try {
			if (fieldFqn.contains(".")) {
				String remainingPath = fieldFqn.substring(fieldFqn.indexOf('.') + 1);
				String firstFieldName = fieldFqn.substring(0, fieldFqn.indexOf('.'));

				Field field = findField(cls, firstFieldName);
				return findField(field.getType(), remainingPath);
			}

			Field field = cls.getDeclaredField(fieldFqn);

			if (Modifier.isPrivate(field.getModifiers())) {
				field.setAccessible(true);
			}
			return field;
		} catch (SecurityException e) {
			throw new RuntimeException(e);
		} catch (NoSuchFieldException e) {
			if (fieldFqn.contains(".")) {
				throw new RuntimeException(e);
			}
			// A simple name not declared here is searched for in the superclass, and the search
			// ends with an exception once Object is reached.
			if (Object.class.equals(cls)) {
				throw new RuntimeException(e);
			}
			return findField(cls.getSuperclass(), fieldFqn);
		}
	}

	/**
	 * Returns the object holding the last segment: for "a.b.c" it returns instance.a.b, and a path
	 * without dots returns instance itself.
	 */
	private static Object resolveValue(Object instance, String fieldFqn) {
		try {
			if (fieldFqn.contains(".")) {
				String remainingPath = fieldFqn.substring(fieldFqn.indexOf('.') + 1);
				String firstFieldName = fieldFqn.substring(0, fieldFqn.indexOf('.'));

				Field field = findField(instance.getClass(), firstFieldName);

				return resolveValue(field.get(instance), remainingPath);
			}

			return instance;
		} catch (SecurityException | IllegalArgumentException | IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static void setField(Object instance, String fieldFqn, Object value) {
		try {
			Field field = findField(instance.getClass(), fieldFqn);

			// A null value for a primitive boolean is skipped silently, while null into another
			// primitive makes Field.set throw, which is wrapped in a RuntimeException.
			if (value == null && (field.getType() == boolean.class)) {
				return;
			}

			field.set(resolveValue(instance, fieldFqn), value);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
