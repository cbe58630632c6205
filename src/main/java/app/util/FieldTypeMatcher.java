/*
 * Checks whether a field's first generic type argument is the given class or a subtype; e.g.
 * List<String> matches CharSequence, and a raw List gives false.
 */
package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

public class FieldTypeMatcher {

	public static boolean isParameterizedTypeOf(Field field, Class cls) {
		if (!(field.getGenericType() instanceof ParameterizedType)) {
			return false;
		}

		Class genericType = ((Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]);
		return cls.isAssignableFrom(genericType);
	}

}
