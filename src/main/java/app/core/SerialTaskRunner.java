package app.core;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands scripts to the backend one at a time. The pool has five threads, but the busy flag lets
 * only one script through until the evaluation callback calls release.
 */
public class SerialTaskRunner {

    private final static ExecutorService executor = Executors.newFixedThreadPool(5);
    private final static Object lock = new Object();

    private static final List<String> queue = Collections.synchronizedList(new LinkedList<>());

    private static boolean busy = false;

    public static void enqueue(final String script, final PlatformBackend backend) {
        queue.add(script);
        executor.submit(() -> runTask(backend));
    }

    private static void runNext(PlatformBackend backend) {
        synchronized (lock) {
            while (busy) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            busy = true;
        }
        // Scripts are taken oldest first, which need not be the script queued by this task's own
        // enqueue call.
        backend.evaluateJavascript(queue.remove(0), () -> release());

    }

    private static void runTask(PlatformBackend backend) {
        runNext(backend);
    }


    private static void release() {
        synchronized (lock) {
            busy = false;
            lock.notify();
        }
    }

}
