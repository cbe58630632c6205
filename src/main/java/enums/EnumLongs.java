package enums;

/** Stores an enum constant as its ordinal, so constants may only be added at the end. */
public class EnumLongs {

    public static long toLong(Enum<?> value) {
        return value.ordinal();
    }

    public static <T> T fromLong(Class<T> type, long value) {
        return type.getEnumConstants()[(int) value];
    }
}
