/*
 * Runs the app step by step on one main thread that owns all Android state, while node answers for
 * every WebView. The HostWebView shadow and node's reader thread put events on the shared queue.
 * pump advances the main looper by real elapsed time, checks the activity stack and handles one
 * queued event per pass, turning node's messages into callbacks, bridge calls and page-finished
 * notices. request sends a message and pumps until node's reply arrives, and settle pumps until
 * the app goes quiet. views maps each WebView to the number node knows it by, pending holds eval
 * callbacks by id, and loading holds views whose page has not finished; start waits for node to be
 * ready before any of this is used.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command: the app on its host. Android is Robolectric, which creates the
 * manifest's Application; the launcher's intent starts the launcher activity, and every activity
 * the app starts is built as Android would. The one part Robolectric lacks, the WebView engine, is
 * src/test/js/host.js (jsdom): every page a WebView loads runs there, every script the app hands a
 * WebView is evaluated there and its callback answered, and every call of the page to an object
 * added with addJavascriptInterface reaches that object. The camera is ShadowCamera's: a back and a
 * front camera, whose opened instance gets NV21 preview frames during finger/dark/nofinger steps.
 * Steps come from the file -Dsteps (default: screen); the page's visible text is printed after each.
 * Android's log goes to target/start.log. Not a test: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartApp.HostWebView.class, StartApp.HostCamera.class})
public class StartApp {
    /** What the app's threads did to its WebViews and what the page sent, for the main thread. */
    static final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

    // Each override keeps ShadowWebView's own recording and adds an event for the main thread;
    // since events is static, an app thread touching a WebView only queues work and never talks to
    // node itself.
    @Implements(WebView.class)
    public static class HostWebView extends ShadowWebView {
        @RealObject WebView real;
        /**
         * Interfaces by their JavaScript name, in the order added; adding a name again replaces
         * its object. Node learns them at the next load.
         */
        final Map<String, Object> interfaces = new LinkedHashMap<>();

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            events.add(new Object[]{"load", real, url});
        }

        @Implementation
        protected void addJavascriptInterface(Object object, String name) {
            super.addJavascriptInterface(object, name);
            interfaces.put(name, object);
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            // The callback travels with the script and is answered only when node's result comes
            // back in handle.
            events.add(new Object[]{"eval", real, script, callback});
        }
    }

    // Records the opened camera in a static field so that frames, on the main thread, finds
    // whichever instance the app opened last; the field is volatile because the app may open the
    // camera from another thread.
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        static volatile Camera opened;

        @Implementation
        protected static Camera open(int id) {
            opened = ShadowCamera.open(id);
            // A phone's back camera has a torch; its front one has no flash.
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Reads the info registered for this id in start.
            Camera.getCameraInfo(id, info);
            ShadowCamera.ShadowParameters parameters = Shadow.extract(opened.getParameters());
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                parameters.setSupportedFlashModes("off", "auto", "on", "torch");
            } else {
                // With no arguments, the front camera lists no flash modes.
                parameters.setSupportedFlashModes();
            }
            return opened;
        }

        @Implementation
        protected static Camera open() {
            // The no-argument open only records the camera and leaves its flash modes unset.
            return opened = ShadowCamera.open();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    // Activities from bottom to top; the last one is in the foreground.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    // Identity keys, since each WebView instance is one page in node, whatever its equals does.
    private final Map<WebView, Integer> views = new IdentityHashMap<>();
    // Eval callbacks by the id sent to node, removed when the result arrives.
    private final Map<Long, ValueCallback<String>> pending = new HashMap<>();
    // View numbers whose load node has not yet reported as loaded; settle waits while any remain.
    private final Set<Integer> loading = new HashSet<>();
    // One thread, so interface calls run in order and never on the main thread.
    private final ExecutorService javaBridge = Executors.newSingleThreadExecutor(r -> new Thread(r, "JavaBridge"));
    // Threads of the JVM and this host, taken before the app runs; appThreadsBusy ignores them.
    private final Set<Thread> hostThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    // Set by the default uncaught-exception handler or by a failing bridge call; read after each
    // step and by settle.
    private volatile Throwable crash;
    // True after pause or a task move to the back, until resume.
    private boolean background;
    private Process node;
    private PrintWriter toNode;
    // Node's latest reply; request clears it and pumps until handle sets it.
    private Map<?, ?> reply;
    // intentSeen is when a started intent was first noticed, 0 when none waits; nextEval numbers
    // scripts from 1; clock is the time the looper was last advanced to.
    private long intentSeen, nextEval, clock = System.currentTimeMillis();
    // seenRequest is the last permission request noticed, so the same one never opens twice;
    // openRequest is the one awaiting an answer, null when there is none.
    private ShadowActivity.PermissionsRequest seenRequest, openRequest;
    private Camera frameCamera;
    // Callback buffers of frameCamera already filled, counted in the order the app added them.
    private int usedBuffers;

    @Test
    public void start() throws Exception {
        String steps = System.getProperty("steps");
        // Without -Dsteps the run is one screen step: the launch and its first page.
        List<String> lines = steps == null ? List.of("screen") : Files.readAllLines(Path.of(steps));
        PrintStream log = new PrintStream(new FileOutputStream("target/start.log"), true);
        // Log lines written before the stream was set are copied first; later ones go to the
        // stream directly.
        ShadowLog.getLogs().forEach(l -> log.println(l.tag + ": " + l.msg));
        ShadowLog.stream = log;
        // Any thread's uncaught exception is recorded here; the step loop rethrows it after
        // printing the screen.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
        node = new ProcessBuilder("node", "src/test/js/host.js").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        toNode = new PrintWriter(node.getOutputStream(), true, StandardCharsets.UTF_8);
        // Each line node writes to stdout is one JSON message, parsed and queued for the main
        // thread; the loop ends when node closes its output. The thread is a daemon, so it never
        // keeps the JVM alive.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(node.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    events.add(new Object[]{"node", JSONValue.parse(line)});
                }
            } catch (Exception ignored) {
            }
        }, "host-node");
        reader.setDaemon(true);
        reader.start();
        // Taken again so the reader thread, and any thread started since, count as host threads.
        hostThreads.addAll(Thread.getAllStackTraces().keySet());
        // A null message sends nothing; the call only waits for node's first message, its ready
        // notice.
        request(null);
        // Camera ids equal the facing constants: back is 0 and front is 1.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // The device's media player plays any sound file the app hands it (a short one).
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        try {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launcher == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            // The launcher starts before any step, and settle lets its first page load.
            startActivity(launcher);
            settle();
            for (String line : lines) {
                String step = line.trim();
                if (step.isEmpty() || step.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + step);
                // At most two parts: "click Save now" gives click and "Save now".
                String[] words = step.split("\\s+", 2);
                step(words[0], words.length > 1 ? words[1] : "");
                settle();
                System.out.println(screen());
                // Checked after the screen is printed, so the last screen before a crash is shown.
                if (crash != null) {
                    throw crash;
                }
            }
        } catch (Throwable e) {
            // An uncaught exception ends an Android app's process; so it ends the start.
            System.out.println("The app stopped: " + e);
            e.printStackTrace();
        } finally {
            // Node is ended however the run ends.
            node.destroy();
        }
    }

    private void step(String name, String arg) throws Exception {
        Activity top = top() == null ? null : top().get();
        // These steps act on the top activity; the others work without one.
        if (top == null && name.matches("back|pause|resume|permission")) {
            System.out.println("(the app has no activity)");
            return;
        }
        switch (name) {
            case "screen":
                break;
            case "wait":
                pump(Long.parseLong(arg));
                break;
            case "click":
            case "html": {
                Integer view = views.get(shownWebView());
                // A click sends the text to find on the page; html sends a file path made absolute
                // against this JVM's working directory.
                Map<?, ?> r = view == null ? Map.of("error", "no page shown") : request(Map.of("op", name, "view", view,
                        name.equals("click") ? "text" : "file", name.equals("click") ? arg : new File(arg).getAbsolutePath()));
                if (r.get("error") != null) {
                    System.out.println("(" + r.get("error") + ")");
                }
                break;
            }
            case "back": {
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                // Activity.onKeyDown only starts tracking the back key; its key up then calls onBackPressed.
                if (!top.onKeyDown(KeyEvent.KEYCODE_BACK, down) || (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) {
                    // Also reached when onKeyDown returns false, meaning the activity did not take
                    // the key.
                    top.onBackPressed();
                }
                break;
            }
            case "pause":
                // Leaves the app as Android does: pause, stop, then save state.
                top().pause().stop().saveInstanceState(new Bundle());
                background = true;
                break;
            case "resume":
                top().restart().resume();
                background = false;
                break;
            case "permission":
                answerPermission(arg.equals("grant"));
                break;
            case "finger":
            case "dark":
            case "nofinger": {
                String[] a = arg.split("\\s+");
                // finger takes a bpm and then seconds, for example "finger 72 10"; dark and
                // nofinger read only the last word, as seconds, and no rate.
                frames(name, name.equals("finger") ? Double.parseDouble(a[0]) : 0, Double.parseDouble(a[a.length - 1]));
                break;
            }
            default:
                System.out.println("(unknown step: " + name + ")");
        }
    }

    /** The visible text of the page in the foreground activity's WebView, and what covers it. */
    private String screen() {
        StringBuilder text = new StringBuilder();
        WebView webView = shownWebView();
        if (webView == null || !views.containsKey(webView)) {
            text.append("(no page shown)");
        } else {
            // The text comes from node for the view's number.
            text.append(request(Map.of("op", "text", "view", views.get(webView))).get("text"));
        }
        if (top() == null || background) {
            text.append("\n(the app is not in the foreground)");
        }
        if (openRequest != null) {
            text.append("\n(Android asks: allow ").append(String.join(", ", openRequest.requestedPermissions))
                    .append("? answer with: permission grant|deny)");
        }
        return text.toString();
    }

    // --- Android: activities, permission dialogs, the camera ----------------------------------

    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** As the activity manager does: the caller pauses, the new one starts, then the caller stops. */
    private void startActivity(Intent intent) throws ClassNotFoundException {
        // The request already sits on the activity's shadow, where checkActivities finds it.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the permission dialog: see checkActivities
        }
        // Intents for other apps are only printed.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("(the app asks Android to open " + intent + ")");
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> caller = top();
        // CLEAR_TOP finishes the lowest instance of the target class and everything above it;
        // endFinished then drops them, and a fresh instance is added.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == type) {
                    stack.subList(i, stack.size()).forEach(c -> c.get().finish());
                    break;
                }
            }
        }
        // A finishing caller is not paused here; endFinished ends it.
        if (caller != null && !caller.get().isFinishing()) {
            caller.pause();
        }
        endFinished();
        // setup runs create, start and resume and makes the activity visible.
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (caller != null && !caller.get().isFinishing()) {
            caller.stop().saveInstanceState(new Bundle());
        }
    }

    /** Ends the activities that finished; the one below a finished top comes back. */
    private void endFinished() {
        // Walking from the top down keeps indices valid while removing, and lets a finished top
        // hand over to the one below; if that one has also finished, it is ended in turn.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = c == top();
                // In the background the top is already paused.
                if (wasTop && !background) {
                    c.pause();
                }
                c.stop().destroy();
                stack.remove(i);
                if (wasTop && top() != null) {
                    top().restart().resume();
                }
            }
        }
    }

    private void checkActivities() throws ClassNotFoundException {
        // startActivity only asks the activity manager; the activity comes some milliseconds later.
        if (shadowOf(app).peekNextStartedActivity() == null) {
            intentSeen = 0;
        } else if (intentSeen == 0) {
            intentSeen = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - intentSeen >= 30) {
            intentSeen = 0;
            startActivity(shadowOf(app).getNextStartedActivity());
        }
        endFinished();
        // The flag is cleared so that one moveTaskToBack sends the app back only once.
        if (top() != null && shadowOf(top().get()).isTaskMovedToBack()) {
            ReflectionHelpers.setField(shadowOf(top().get()), "isTaskMovedToBack", false);
            top().pause().stop().saveInstanceState(new Bundle());
            background = true;
        }
        if (top() != null) {
            // The permission dialog is an activity of its own: the app's activity pauses under it.
            ShadowActivity.PermissionsRequest request = shadowOf(top().get()).getLastRequestedPermission();
            // Compared by identity: each new request object opens the dialog once.
            if (request != null && request != seenRequest) {
                seenRequest = openRequest = request;
                top().pause();
            }
        }
    }

    private void answerPermission(boolean grant) {
        if (openRequest == null) {
            System.out.println("(no permission request is open)");
            return;
        }
        String[] permissions = openRequest.requestedPermissions;
        int[] results = new int[permissions.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app).grantPermissions(permissions);
        } else {
            shadowOf(app).denyPermissions(permissions);
        }
        // These are the two extras the activity reads from a permission dialog's result.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // As the dialog's result reaches the activity: first the answer, then it resumes.
        ReflectionHelpers.callInstanceMethod(Activity.class, top().get(), "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, openRequest.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        // Cleared before resume, so the screen stops showing the question.
        openRequest = null;
        top().resume();
    }

    /** Real-time preview frames, about 30 a second, into the buffers the app gave the camera. */
    private void frames(String kind, double bpm, double seconds) throws Exception {
        // Frames go out at 33 ms steps from start until end: 10 seconds gives 304 attempts, each
        // after pumping the looper up to its due time.
        long start = System.currentTimeMillis(), end = start + (long) (seconds * 1000);
        for (long next = start; next < end; next += 33) {
            pump(Math.max(0, next - System.currentTimeMillis()));
            Camera camera = HostCamera.opened;
            ShadowCamera shadow = camera == null ? null : Shadow.extract(camera);
            // No frame is sent while no camera is open, preview is off or the camera is released;
            // the time still passes.
            if (shadow == null || !shadow.isPreviewing() || shadow.isReleased()) {
                continue;
            }
            // A newly opened camera starts its buffer count from zero.
            if (camera != frameCamera) {
                frameCamera = camera;
                usedBuffers = 0;
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            List<byte[]> buffers = shadow.getAddedCallbackBuffers();
            byte[] frame;
            // Without buffers each frame is a fresh array; with buffers, each buffer is filled
            // once, in order.
            if (buffers.isEmpty()) {
                frame = new byte[size.width * size.height * 3 / 2];
            } else if (buffers.size() > usedBuffers) {
                frame = buffers.get(usedBuffers++);
            } else {
                continue; // no buffer queued: the frame is dropped
            }
            // The colour follows the time since the first frame, in seconds.
            fill(frame, size.width * size.height, color(kind, bpm, (System.currentTimeMillis() - start) / 1000.0));
            shadow.invokePreviewCallback(frame);
        }
    }

    /** A fingertip on the lens with the flash on: red, a little darker with each beat's blood. */
    private static double[] color(String kind, double bpm, double t) {
        if (kind.equals("dark")) {
            return new double[]{4, 3, 3};
        }
        if (kind.equals("nofinger")) {
            return new double[]{150, 150, 145};
        }
        // phase is the position within one beat, from 0 to 1; pulse rises linearly over the first
        // 15 % and then decays. At 60 bpm, t = 0.15 s gives pulse 1 and light 0.95, so red is 190;
        // at t = 0.5 s pulse is exp(-1.75) ≈ 0.17, so red is about 198.
        double phase = t * bpm / 60 % 1;
        double pulse = phase < 0.15 ? phase / 0.15 : Math.exp(-(phase - 0.15) * 5);
        double light = 1 - 0.05 * pulse;
        return new double[]{200 * light, 30 * light, 25 * light};
    }

    /** NV21, limited-range BT.601: luma (dithered, so the mean follows the colour finely), then V,U. */
    private static void fill(byte[] frame, int pixels, double[] rgb) {
        // For the colour 200, 30, 25: y ≈ 84.97, v = round(202.985) = 203 and u = round(100.645) =
        // 101.
        double y = 16 + 0.257 * rgb[0] + 0.504 * rgb[1] + 0.098 * rgb[2];
        long v = Math.round(128 + 0.439 * rgb[0] - 0.368 * rgb[1] - 0.071 * rgb[2]);
        long u = Math.round(128 - 0.148 * rgb[0] - 0.291 * rgb[1] + 0.439 * rgb[2]);
        for (int i = 0; i < pixels && i < frame.length; i++) {
            // i × 0.618034 mod 1 spreads evenly over 0 to 1, so truncating y plus that value gives
            // floor(y) + 1 on about the fractional share of pixels: for y = 84.97, about 97 % of
            // pixels get 85 and 3 % get 84. Bytes above 127 wrap to negative Java values but keep
            // their unsigned meaning.
            frame[i] = (byte) (int) (y + i * 0.618034 % 1);
        }
        // NV21 order is V then U for each 2 × 2 block; the bound keeps each pair inside the array.
        for (int i = pixels; i + 1 < frame.length; i += 2) {
            frame[i] = (byte) v;
            frame[i + 1] = (byte) u;
        }
    }

    // --- The WebView engine -------------------------------------------------------------------

    private WebView shownWebView() {
        // Returns the first visible WebView in the top activity's window, searched depth first.
        return top() == null ? null : find(top().get().getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView && view.getVisibility() == View.VISIBLE) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int view(WebView webView) {
        // Numbers run from 1 in the order views are first seen; entries are never removed, so the
        // numbers stay unique.
        return views.computeIfAbsent(webView, w -> views.size() + 1);
    }

    private void send(Map<String, ?> message) {
        // One JSON object per line, flushed at once because toNode was made with auto-flush.
        toNode.println(JSONValue.toJSONString(message));
    }

    /** Sends a message to node and waits for its reply (with null, for node to be ready). */
    private Map<?, ?> request(Map<String, ?> message) {
        // Cleared first so that a reply from an earlier request is not taken; pump(0) runs one
        // pass, which may handle the reply. The loop fails with an error once node has exited.
        reply = null;
        if (message != null) {
            send(message);
        }
        while (reply == null) {
            if (!node.isAlive()) {
                throw new IllegalStateException("node src/test/js/host.js stopped (npm ci run?)");
            }
            pump(0);
        }
        return reply;
    }

    private void handle(Object[] event) throws ClassNotFoundException {
        // On load, node gets each interface name with its @JavascriptInterface method names, taken
        // from getMethods so inherited public methods count; the view stays in loading until node
        // reports loaded.
        if (event[0].equals("load")) {
            HostWebView shadow = Shadow.extract(event[1]);
            Map<String, List<String>> interfaces = new LinkedHashMap<>();
            shadow.interfaces.forEach((name, object) -> {
                List<String> methods = new ArrayList<>();
                for (Method m : object.getClass().getMethods()) {
                    if (m.isAnnotationPresent(JavascriptInterface.class)) {
                        methods.add(m.getName());
                    }
                }
                interfaces.put(name, methods);
            });
            loading.add(view((WebView) event[1]));
            send(Map.of("op", "load", "view", view((WebView) event[1]), "url", event[2], "interfaces", interfaces,
                    "assets", new File("target/assets").getAbsolutePath()));
            return;
        }
        if (event[0].equals("eval")) {
            // Ids start at 1 and only grow.
            pending.put(++nextEval, (ValueCallback<String>) event[3]);
            send(Map.of("op", "eval", "view", view((WebView) event[1]), "id", nextEval, "script", event[2]));
            return;
        }
        // Messages from node name their view by number; webView stays null when no view matches or
        // none is named.
        Map<?, ?> m = (Map<?, ?>) event[1];
        WebView webView = null;
        for (Map.Entry<WebView, Integer> e : views.entrySet()) {
            if (m.get("view") != null && e.getValue() == ((Number) m.get("view")).intValue()) {
                webView = e.getKey();
            }
        }
        switch ((String) m.get("op")) {
            case "result": {
                // WebView answers on the main thread.
                ValueCallback<String> callback = pending.remove(((Number) m.get("id")).longValue());
                if (callback != null) {
                    callback.onReceiveValue((String) m.get("value"));
                }
                break;
            }
            case "call": {
                // WebView calls the interface on its JavaBridge thread, one call after the other.
                Object object = ((HostWebView) Shadow.extract(webView)).interfaces.get(m.get("name"));
                // Arguments arrive as json-simple parsed them: String, Long, Double, Boolean or
                // null.
                Object[] args = ((List<?>) m.get("args")).toArray();
                javaBridge.execute(() -> {
                    try {
                        for (Method method : object.getClass().getMethods()) {
                            // The first public method with that name, argument count and
                            // annotation is invoked; argument types are not compared.
                            if (method.getName().equals(m.get("method")) && method.getParameterCount() == args.length
                                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                                method.invoke(object, args);
                                return;
                            }
                        }
                        Log.e("chromium", "no interface method " + m.get("name") + "." + m.get("method") + "/" + args.length);
                    } catch (Exception e) {
                        // Reflection wraps the method's exception; its cause is kept, so the step
                        // loop rethrows what the app threw.
                        crash = e.getCause() == null ? e : e.getCause();
                    }
                });
                break;
            }
            case "loaded": {
                // The view stops counting as loading, and then the app's WebViewClient hears that
                // the page finished.
                loading.remove(((Number) m.get("view")).intValue());
                WebViewClient client = shadowOf(webView).getWebViewClient();
                if (client != null) {
                    client.onPageFinished(webView, (String) m.get("url"));
                }
                break;
            }
            case "console": {
                // error and warn map to their own levels and anything else to LOG; a console
                // message the WebChromeClient does not take is logged under chromium.
                ConsoleMessage.MessageLevel level = m.get("level").equals("error") ? ConsoleMessage.MessageLevel.ERROR
                        : m.get("level").equals("warn") ? ConsoleMessage.MessageLevel.WARNING : ConsoleMessage.MessageLevel.LOG;
                WebChromeClient client = webView == null ? null : shadowOf(webView).getWebChromeClient();
                if (client == null || !client.onConsoleMessage(new ConsoleMessage((String) m.get("message"), "", 0, level))) {
                    Log.i("chromium", "[" + level + ":CONSOLE] " + m.get("message"));
                }
                break;
            }
            default: // reply, ready
                // Any other op becomes request's reply.
                reply = m;
        }
    }

    // --- The main thread's loop ---------------------------------------------------------------

    /** Runs the main looper in real time and hands on what happened, for ms milliseconds. */
    private boolean pump(long ms) {
        boolean did = false;
        long end = System.currentTimeMillis() + ms;
        try {
            do {
                long now = System.currentTimeMillis();
                // did also counts work already queued on the looper.
                did |= !mainLooper.isIdle();
                // Advancing by the real time since the last pass lets delayed messages run on the
                // wall clock; with ms = 0 the loop still makes one pass.
                mainLooper.idleFor(Duration.ofMillis(Math.max(0, now - clock)));
                clock = now;
                checkActivities();
                // Waits at most 2 ms for an event, so an idle pass takes about that long.
                Object[] event = events.poll(2, TimeUnit.MILLISECONDS);
                if (event != null) {
                    handle(event);
                    did = true;
                }
            } while (System.currentTimeMillis() < end);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            // Checked exceptions from checkActivities and handle are wrapped.
            throw new RuntimeException(e);
        }
        return did;
    }

    /** True while one of the app's own threads runs or sleeps (rather than waits for work). */
    private boolean appThreadsBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            StackTraceElement[] stack = e.getValue();
            // An app thread counts as busy when it is runnable or when its top frame is a Thread
            // sleep; waiting or blocked threads count as quiet. The JavaBridge thread starts with
            // the first bridge call, after the snapshot, so a running bridge call counts as busy
            // too.
            if (!hostThreads.contains(t) && t != Thread.currentThread() && (t.getState() == Thread.State.RUNNABLE
                    || stack.length > 0 && stack[0].getClassName().equals("java.lang.Thread") && stack[0].getMethodName().startsWith("sleep"))) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the app is quiet: no page loading, no script in flight and nothing new for 300 ms. */
    private void settle() {
        long start = System.currentTimeMillis(), quiet = start;
        // A crash ends the wait at once.
        while (crash == null) {
            long now = System.currentTimeMillis();
            // Any of these resets the quiet time; app threads are considered only in the first 5
            // s, so a thread that sleeps in a loop holds settle through this check for no longer
            // than that.
            if (pump(20) || !pending.isEmpty() || !loading.isEmpty() || now - start < 5000 && appThreadsBusy()) {
                quiet = now;
            } else if (now - quiet >= 300 || now - start > 20000) {
                return;
            }
        }
    }
}
