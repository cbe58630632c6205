/*
 * Plain holder pairing a class with a name; both public fields start null.
 */
package app.persistence;

public class TypedName {
    public Class type;
    public String name;
}
