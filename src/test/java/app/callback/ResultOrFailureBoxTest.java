/*
 * Checks that get, called while another thread completes the box, returns the value given to
 * onSuccess, or throws the same exception instance given to onFailure.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ResultOrFailureBoxTest {

    @Test
    public void getWaitsForTheResultAndRethrowsAFailure() throws Throwable {
        ResultOrFailureBox<String> ok = new ResultOrFailureBox<>();
        new Thread(() -> ok.onSuccess("text")).start();
        assertEquals("text", ok.get());

        ResultOrFailureBox<String> failed = new ResultOrFailureBox<>();
        IllegalStateException failure = new IllegalStateException();
        new Thread(() -> failed.onFailure(failure)).start();
        try {
            failed.get();
            // Reached only if get returned normally, which would mean the failure was lost.
            fail();
        } catch (IllegalStateException e) {
            assertSame(failure, e);
        }
    }
}
