package sqlite;

/** Schema changes run in one transaction by Persistency.runSchema. */
public interface Schema {
    void run();
}
