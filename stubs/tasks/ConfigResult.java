package tasks;

/**
 * Stand-in for the Play services Task that a Remote Config fetch returns (Google Maven only, not
 * served here). It is complete when created; a null exception means success.
 */
public class ConfigResult {
    public interface OnCompleteListener {
        void onComplete(ConfigResult task);
    }

    private final Exception exception;

    public ConfigResult(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public ConfigResult addOnCompleteListener(OnCompleteListener listener) {
        listener.onComplete(this);
        return this;
    }
}
