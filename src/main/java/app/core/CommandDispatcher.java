/*
 * Turns named commands from the client into session actions. dispatch sets a fresh PageBuilder as
 * current, runs process through app.core.JobRunner.runNamed under the command's name, clears the
 * builder, then triggers the foreground cleanup jobs. While the builder is current,
 * WebBridge.runInContext runs callbacks at once instead of queueing them. process may log in with
 * Firebase, calls handleCommand with every Throwable passed to WebBridge.reportFailure, and hands
 * the builder to AppFacade. isInitialized, polled by WebBridge.waitForInit, turns true only after
 * an "init" command has run initSession.
 */
package app.core;

import com.briverex.core.firebase.FirebaseApp;
import com.briverex.core.job.ForegroundJob;
import com.briverex.core.job.foreground.BytesRecordsCleanup;
import com.briverex.core.job.foreground.CacheCleanupJob;
import com.briverex.core.job.foreground.ChatMessagesCleanup;
import com.briverex.core.job.foreground.SessionCleanup;
import com.briverex.core.job.foreground.TemporaryFilesCleanup;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.beans.SessionMessage;
import com.briverex.core.util.NetworkException;

import json.JsonList;
import json.JsonMap;
import json.JsonParser;

import app.firebase.FirebaseLoginTask;

import app.placeholder.PlaceholderComponent;

import app.component.CallbackPage;
import app.component.Component;
import app.data.node.EqualsNode;
import app.monetization.AdManager;
import app.monetization.PurchaseManager;
import app.ui.button.ActionButton;

import component.job.JobRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CommandDispatcher {

    /**
     * Triggered in the order added, at most once per WebBridge.getJobInterval() by triggerJobs.
     */
    private final List<ForegroundJob> jobs = new LinkedList<ForegroundJob>();
    private long lastJobRun;

    /**
     * Written by initSession and read through isInitialized.
     */
    private boolean initialized = false;


    public CommandDispatcher() {

        jobs.add(new BytesRecordsCleanup());
        jobs.add(new SessionCleanup());
        jobs.add(new TemporaryFilesCleanup());
        jobs.add(new CacheCleanupJob());
        jobs.add(new ChatMessagesCleanup());
    }

    /**
     * Unknown commands match no branch and only reach the message check and job handling below.
     * "sync" carries layout JSON, "on-messages" and "on-old-messages" a JSON list,
     * "on-speech-recognition" a map with listeningId, text and complete, and "document-change" a
     * decimal document id.
     */
    private void handleCommand(String command, String data) {
        if ("init".equals(command)) {

            initSession();

            if (AppFacade.isTestMode() && AppFacade.getApp().hasFirebaseAuth()) {
                AppFacade.runScript("wikit.web.checkLoggedIn();");
            }
        } else if ("init-with-session".equals(command)) {
            initWithSession();
        } else if ("sync".equals(command)) {
            updateLayout(data);
        } else if ("reset".equals(command)) {
            WebBridge.reset();
        } else if ("inContextCallback".equals(command)) {
            WebBridge.contextCallback();
        } else if ("home".equals(command)) {
            WebBridge.goHome();
        } else if ("on-messages".equals(command) || "on-old-messages".equals(command)) {
            final JsonList messageMaps = (JsonList) JsonParser.parse(data);
            WebBridge.receiveMessages(messageMaps);
        } else if ("on-speech-recognition".equals(command)) {

            HashMap speechResult = (JsonMap) JsonParser.parse(data);
            WebBridge.speechResult((String) speechResult.get("listeningId"), (String) speechResult.get("text"), (Boolean) speechResult.get("complete"));
        } else if ("document-change".equals(command)) {
            // Data that is not a decimal long throws NumberFormatException, which process catches
            // and reports.
            WebBridge.documentChange(Long.parseLong(data));
        } else if ("firebase_login".equals(command)) {
            WebBridge.firebaseLogin();
        }

        // After either init command in test mode with messaging, the client is asked for older
        // messages only when none are stored locally for this session.
        if (AppFacade.isTestMode() && AppFacade.getApp().hasMessaging() && ("init".equals(command) || "init-with-session".equals(command))) {
            final List<SessionMessage> localMessages = AppFacade.getPersistency()
                    .find(SessionMessage.class, new EqualsNode("sessionId", AppFacade.getSessionId()));
            if (localMessages.size() == 0) {
                AppFacade.runScript("wikit.web.checkOldMessages();");
            }

        }

        // Finished job results are delivered on every command. Jobs are started only in the
        // native app; otherwise a "noop" event is fired instead.
        final CallbackPage bridge = AppFacade.getScreen().bridge;
        // bridge stays null until initWithSession or showHomePage creates it, so nothing is
        // delivered or started before then.
        if (bridge != null) {
            new JobRunner().deliverResults(bridge);
            if (AppFacade.isNativeApp()) {
                new JobRunner().startJobs(bridge);
            } else {
                bridge.triggerEvent("noop");
            }
        }
    }

    private void initSession() {
        // The finally block marks the dispatcher initialized and starts the main activity even if
        // going home or the purchase check throws.
        try {
            WebBridge.goHome();
            final PurchaseManager purchaseManager = new PurchaseManager();
            if (purchaseManager.isIapAvailable()) {
                WebBridge.checkPurchases();
            }
        } finally {
            // Set before the main activity starts: it shows the page only once this is true.
            initialized = true;
            AppFacade.startMainActivity();
        }
    }

    private void process(String command, String data) {
        // A NetworkException from the login is wrapped and thrown before the try below, so it
        // bypasses reportFailure and handleCommand does not run.
        if (AppFacade.isTestMode() && AppFacade.getApp().hasFirebaseAuth()) {
            try {
                new FirebaseLoginTask().login();
            } catch (NetworkException e) {
                throw new RuntimeException(e);
            }
        }

        try {
            handleCommand(command, data);
        } catch (Throwable t) {
            WebBridge.reportFailure(t);
        }
        // Runs after handleCommand, while dispatch still holds the PageBuilder it set as current.
        AppFacade.setPageBuilder(PageBuilder.getCurrent());
    }

    /**
     * In test mode the existing screen is kept; otherwise a new ClientSession with session id 0
     * replaces it. On first run the stored Session is loaded or created, its first use is stamped,
     * saved and tracked once, and an unsupported language is reset to "en" and saved; otherwise
     * the language comes from the device's language tag.
     */
    private static void startSession() {
        if (!AppFacade.isTestMode()) {
            AppFacade.setScreen(new ClientSession());
        }
        if (AppFacade.isFirstRun()) {
            Session session = AppFacade.getPersistency().findById(Session.class, AppFacade.getSessionId());
            if (session == null) {
                session = WebBridge.createSession(AppFacade.getSessionId());
            }

            if (session.firstUseTimestamp == null) {
                session.firstUseTimestamp = System.currentTimeMillis();
                AppFacade.getPersistency().save(session);
                AppFacade.trackCustomEvent("first_use");
                AppFacade.reportStore();
            }


            if (!AppFacade.getApp().supports(session.languageCode)) {
                session.languageCode = "en";
                AppFacade.getPersistency().save(session);
            }
            AppFacade.setLanguage(session.languageCode);
        } else {

            final String language = Language.fromLocale(AppFacade.getLanguageTag()).languageCode;
            AppFacade.setLanguage(language);
        }
        AppFacade.trackCustomEvent("start_session");
        AppFacade.reload();

        // The ad timer is reset only when ads can be shown.
        if (new AdManager().canShowAds()) {
            new AdManager().resetAdTimer();
        }

    }

    /**
     * Data is a JSON map with optional numeric columnWidth and bodyWidth and a required "elements"
     * list of [id, value] pairs. For {"bodyWidth":800,"elements":[["c1a",5]]} the body width
     * becomes 800 and component c1a receives the text "5"; a null value is passed as null, and ids
     * with no registered component are only logged.
     */
    private void updateLayout(String data) {
        final HashMap map = (JsonMap) JsonParser.parse(data);
        final Long columnWidth = (Long) map.get("columnWidth");
        if (columnWidth != null) {
            AppFacade.getScreen().columnWidth = columnWidth;
        }
        final Long bodyWidth = (Long) map.get("bodyWidth");
        if (bodyWidth != null) {
            AppFacade.getScreen().bodyWidth = bodyWidth;
        }


        final JsonList list = (JsonList) map.get("elements");
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            final ArrayList componentData = (JsonList) iterator.next();
            final String id = (String) componentData.get(0);
            final Object componentValue = componentData.get(1);
            final String componentText = componentValue == null ? null : componentValue.toString();

            Component component = AppFacade.getScreen().getComponent(id);
            if (component != null) {
                // ActionButton events are dispatched without a debug log line.
                if (!(component instanceof ActionButton)) {
                    AppFacade.logDebug("component: " + component.getClass().getSimpleName() + "(" + component.getId() + ") receives data:" + componentText);
                }
                component.dispatchEvent(componentText);
            } else {
                AppFacade.logDebug("Component with id " + id + " not found. Data:" + componentText);
            }
        }
    }


    public boolean isInitialized() {
        return initialized;
    }

    public void dispatch(final String command, final String data) {
        // The builder is cleared in finally so that runInContext calls made outside a dispatch
        // queue their callbacks.
        PageBuilder.setCurrent(new PageBuilder());
        try {
            app.core.JobRunner.runNamed(command, () -> process(command, data));
        } finally {
            PageBuilder.setCurrent(null);
        }
        // Runs after the builder is cleared, outside the named task.
        triggerJobs();
    }

    private void triggerJobs() {
        synchronized (this) {
            // lastJobRun starts at 0, so the first dispatch triggers every job; afterwards jobs
            // run again only once 600000 ms from getJobInterval have passed. If a trigger throws,
            // lastJobRun keeps its old value and the remaining jobs are skipped for this call.
            if (lastJobRun + WebBridge.getJobInterval() < System.currentTimeMillis()) {
                final Iterator<ForegroundJob> jobIterator = jobs.iterator();
                while (jobIterator.hasNext()) {
                    ForegroundJob job = jobIterator.next();
                    job.trigger();
                }
                lastJobRun = System.currentTimeMillis();
            }
        }
    }

    /**
     * Replaces any previous bridge with a newly attached CallbackPage holding a
     * PlaceholderComponent, then starts the web client, passing the web push certificate and app
     * code only when messaging is enabled.
     */
    private void initWithSession() {

        final ClientSession screen = AppFacade.getScreen();
        screen.bridge = new CallbackPage();
        screen.bridge.attach();

        screen.bridge.addChild(new PlaceholderComponent());

        if (AppFacade.getApp().hasMessaging()) {
            AppFacade.runScript("wikit.web.webStart('" + FirebaseApp.CURRENT_APP.getWebPushCertificate() + "', '" + AppFacade.getApp().getCode() + "');");
        } else {
            AppFacade.runScript("wikit.web.webStart(null);");
        }
    }

    /**
     * Called by WebBridge.reset; runs startSession as the named task "start session".
     */
    public void start() {
        app.core.JobRunner.runNamed("start session", () -> startSession());

    }
}
