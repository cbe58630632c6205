package app.transport;

/**
 * Told once whether an event was scheduled: null on success, else the error.
 */
public interface Callback {
    void onSchedule(Exception error);
}
