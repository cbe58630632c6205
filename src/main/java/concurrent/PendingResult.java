package concurrent;

/**
 * The result of work that completes later (no members are called).
 */
public interface PendingResult<T> {
}
