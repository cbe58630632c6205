package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ResultBox2Test {

    @Test
    public void getWaitsForTheResultAndRethrowsAFailure() throws Throwable {
        ResultBox2<String> ok = new ResultBox2<>();
        new Thread(() -> ok.onSuccess("text")).start();
        assertEquals("text", ok.get());

        ResultBox2<String> failed = new ResultBox2<>();
        IllegalStateException failure = new IllegalStateException();
        new Thread(() -> failed.onFailure(failure)).start();
        try {
            failed.get();
            fail();
        } catch (IllegalStateException e) {
            assertSame(failure, e);
        }
    }
}
