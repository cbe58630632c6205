/*
 * Lets callers read a named value as a null check, a Long or an untyped Object.
 */
package app.persistence;

public interface ValueSource {
    public boolean isNull(String name);

    public Long getLong(String name);

    public Object getValue(String name);
}
