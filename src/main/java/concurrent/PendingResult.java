package concurrent;

/**
 * The result of work that completes later.
 */
public interface PendingResult<T> {
}
