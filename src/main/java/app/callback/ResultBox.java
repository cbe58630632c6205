package app.callback;

import com.briverex.core.util.TimeOutException;

/**
 * Turns a ResultCallback into a blocking call: get() waits until onResult has been called.
 */
@SuppressWarnings("serial")
public class ResultBox<T> implements ResultCallback<T> {

    private static final long TIMEOUT_MILLIS = 30000;

    private T result;
    private boolean done;

    @Override
    public synchronized void onResult(T result) {
        this.result = result;
        done = true;
        notifyAll();
    }

    /**
     * @throws TimeOutException when no result arrived within TIMEOUT_MILLIS.
     */
    public synchronized T get() throws TimeOutException {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (!done) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) throw new TimeOutException();
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new TimeOutException();
            }
        }
        return result;
    }
}
