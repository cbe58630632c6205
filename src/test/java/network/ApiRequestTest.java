/*
 * Runs under Robolectric with a backend whose isTestMode returns true. It serves one HTTP exchange
 * on a loopback port and sends a PATCH through ByteArrayRequest, then checks the body and the
 * request line the server received. The backend is static state on AppFacade, so tearDown resets
 * it.
 */
package network;

import static org.junit.Assert.assertEquals;

import app.core.AppFacade;
import com.briverex.android.AndroidBridge;
import com.briverex.core.http.Method;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    @After
    public void tearDown() {
        // Without this reset, the test-mode backend would stay set for later tests.
        AppFacade.setBackend(null);
    }

    @Test
    public void patchInTestModeGoesOutOnTheAppsConnection() throws Exception {
        AppFacade.setBackend(new AndroidBridge(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean isTestMode() {
                return true;
            }
        });
        String[] requestLine = new String[1];
        // Port 0 lets the system pick a free port, and a backlog of 1 fits the single expected
        // connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // A one-element array lets the lambda hand back the line, which should read
                    // "PATCH /item HTTP/1.1".
                    requestLine[0] = in.readLine();
                    // Consumes the headers up to the blank line before answering.
                    while (!in.readLine().isEmpty()) {
                    }
                    // Content-Length 2 matches "ok", and Connection: close ends the exchange.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            answer.start();
            String url = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/item";
            assertEquals("ok", new String(new ByteArrayRequest(url, Method.PATCH).execute(), StandardCharsets.UTF_8));
            // Joining makes the server thread's write to requestLine visible before the assertion
            // below.
            answer.join();
        }
        assertEquals("PATCH /item HTTP/1.1", requestLine[0]);
    }
}
