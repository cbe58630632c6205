/*
 * Static entry point between the platform backend and the app. start stores the backend and
 * creates the CommandDispatcher, and onCommand hands each client command to it. Most public
 * methods funnel work through runInContext: inside a dispatch the callback runs at once, otherwise
 * it is queued on the session's bridge page and the client is asked to send "inContextCallback",
 * whose dispatch runs the queued callback via contextCallback. It also creates sessions, stores
 * incoming messages and resolves translations.
 */
package app.core;

import com.briverex.core.component.application.card.UpdateAppCard;
import com.briverex.core.framework.App;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.job.BackgroundJob;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.beans.SessionMessage;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.premium.component.PurchasesCard;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.sitestructure.SiteStructureLink;
import com.briverex.core.util.AppNeedsUpdateException;
import com.briverex.core.util.NetworkException;

import json.JsonList;
import json.JsonMap;

import app.firebase.FirebaseLoginTask;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.callback.ResultOrFailureCallback;
import app.callback.VoidCallback;

import app.camera.CameraInfo;
import app.camera.CameraPickerBase;
import app.component.AppPage;
import app.component.CallbackPage;
import app.data.node.EqualsNode;
import app.data.node.AndNode;
import app.data.node.IsNullNode;
import app.data.node.OrNode;
import app.monetization.PurchaseManager;
import app.session.settings.SessionSettingStore;

public class WebBridge {

    /**
     * Null until start runs; onCommand and reset need it, and isInitialized reports false while it
     * is null.
     */
    private static CommandDispatcher controller;
    /**
     * Shared by translate and translateFor; the per-language string cache is static in
     * Translations.
     */
    private static final Translations translations = new Translations();

    /**
     * Acts only when a page is shown, and delivers to the SpeechListener that findDescendant
     * returns, if any.
     */
    private static void sendSpeechResult(String listeningId, String text, boolean complete) {
        if(AppPage.hasPage()) {
            final SpeechListener listener = AppPage.getPage().findDescendant(SpeechListener.class);
            if (listener != null) {
                listener.onSpeechResult(listeningId, text, complete);
            }
        }
    }

    /**
     * The camera list reaches the component as its JSON text.
     */
    private static void sendComponentData(CameraPickerBase component, JsonList data) {
        component.dispatchEvent(data.toJson());
    }

    private static void documentChanged(final long documentId){
        ApplicationController.getApplicationController().handleDocumentChange(documentId);
    }

    private static void reportError(Throwable t){
        logError(t);
    }

    public static void onPause() {
    }

    /**
     * Creates and attaches the bridge if missing; if no AppPage exists, the bridge's children,
     * such as the placeholder from initWithSession, are removed and a new AppPage is added. Any
     * open dialog is closed, then the privacy statement, terms, update card or home components are
     * shown, checked in that order.
     */
    private static void showHomePage(){
        final ClientSession screen = AppFacade.getScreen();
        if (screen.bridge == null) {
            screen.bridge = new CallbackPage();
            screen.bridge.attach();
        }

        if (!AppPage.hasPage()) {
            screen.bridge.detachChildren();
            screen.bridge.addChild(new AppPage());
        }
        AppPage.getPage().closeDialog();

        if (AppFacade.getSiteStructureLink() == SiteStructureLink.PRIVACY_STATEMENT) {
            AppPage.showPrivacyStatement();
        } else if (AppFacade.getSiteStructureLink() == SiteStructureLink.TERMS) {
            AppPage.showTerms();
        } else if (AppFacade.isUpdateRequired()) {
            AppPage.showPage(new UpdateAppCard());
        } else {
            AppPage.pushPage(ApplicationController.getApplicationController().getHomeComponents());
        }
    }

    /**
     * The alert is built with a translation key; dismissing it goes home.
     */
    private static void reportOutOfMemory(){
        AppFacade.trackCustomEvent("out_of_memory");
        new OutOfMemoryAlert("application.out.of.memory");

    }


    /**
     * The new session gets the device language mapped through Language.fromLocale and a random
     * UUID secret, and is saved before it is returned.
     */
    public static Session createSession(final Long sessionId) {
        final Session session = new Session();
        session.id = sessionId;
        session.languageCode = Language.fromLocale(AppFacade.getLanguageTag()).languageCode;
        session.secret = UUID.randomUUID().toString();
        AppFacade.getPersistency().save(session);
        return session;
    }

    public static void checkPurchases() {
        AppFacade.logDebug("Fetching purchases...");
        // Purchases are shown only when syncPurchases reports a change, and through runInContext
        // so the page work runs in a dispatch context.
        AppFacade.fetchPurchases(new ResultOrFailureCallback<List<Purchase>>() {
            private static void showPurchases() {
                AppPage.showPage(new PurchasesCard());
            }

            @Override
            public void onSuccess(List<Purchase> purchases) {

                AppFacade.logDebug("Found " + purchases.size() + " purchases");
                final boolean updatedPurchases = new PurchaseManager().syncPurchases(purchases);
                if (updatedPurchases) {
                    AppFacade.logDebug("Updated purchases found, showing purchases");
                    WebBridge.runInContext(() -> showPurchases());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                AppFacade.reportError(t);
            }
        });
    }

    public static void leaveApp() {
        ApplicationController.getApplicationController().onAppLeave();
    }

    /**
     * Null or empty input is ignored. Messages are stored synchronously through JobRunner.run
     * before listeners are notified, so the list is filled by then; notification is skipped
     * without a screen and bridge. Runtime exceptions are logged rather than thrown.
     */
    public static void receiveMessages(final Collection<Map<String, String>> messageMaps) {

        try {
            if (messageMaps != null && messageMaps.size() > 0) {
                final List<SessionMessage> sessionMessages = new LinkedList<SessionMessage>();
                JobRunner.run(() -> storeMessages(messageMaps, sessionMessages));
                if(AppFacade.getScreen()!=null && AppFacade.getScreen().bridge!=null) {
                    runInContext(() -> notifyMessageListeners(sessionMessages));
                }
            }
        } catch (RuntimeException e) {
            AppFacade.logError(e);
        }
    }

    public static void speechResult(String listeningId, String text, boolean complete){
        runInContext(() -> sendSpeechResult(listeningId, text, complete));
    }

    /**
     * Runtime exceptions from the dispatch are logged and not passed back to the platform.
     */
    public static void onCommand(String command, String data) {
        try {
            controller.dispatch(command, data);
        } catch (RuntimeException e) {
            AppFacade.logError(e);
        }
    }

    /**
     * Passes the four channel sums straight into the client script call.
     */
    public static void reportImage(int redSum, int greenSum, int blueSum, int alphaSum){
        AppFacade.runScript("wikit.camera.reportImage(" + redSum + ", " + greenSum + ", " + blueSum + ", " + alphaSum + ");");

    }

    /**
     * The picker is looked up now, while the event is sent in context; each camera becomes a map
     * with deviceId, selected, hasFlash, isBack and isFront.
     */
    public static void sendCameras(final List<CameraInfo> cameras){
        final CameraPickerBase component = AppFacade.getScreen().bridge.findDescendant(CameraPickerBase.class);

        final JsonList data = new JsonList();
        for (CameraInfo camera : cameras) {
            final JsonMap cameraMap = new JsonMap();
            cameraMap.put("deviceId", camera.deviceId);
            cameraMap.put("selected", camera.selected);
            cameraMap.put("hasFlash", camera.hasFlash);
            cameraMap.put("isBack", camera.isBack);
            cameraMap.put("isFront", camera.isFront);
            data.add(cameraMap);
        }
        runInContext(() -> sendComponentData(component, data));
    }

    public static void documentChange(long documentId){
        runInContext(() -> documentChanged(documentId));
    }

    /**
     * Any Throwable from the job is logged with the job's class name and not rethrown.
     */
    public static void runBackgroundJob() {
        final BackgroundJob job = ApplicationController.getApplicationController().getBackgroundJob();
        if (job != null) {
            try {
                JobRunner.runNamed("background job", () -> job.run());
            } catch (Throwable t) {
                AppFacade.logDebug("Error in " + job.getClass().getSimpleName());
                AppFacade.logError(t);
            }
        }
    }

    public static void setNotificationDocument(String documentId) {
        new SessionSettingStore().setString(SessionSetting.NOTIFICATION_DOCUMENT_ID, documentId);
    }

    public static void setNotificationMessageType(String messageType) {
        new SessionSettingStore().setString(SessionSetting.NOTIFICATION_SESSION_MESSAGE_TYPE, messageType);
    }

    public static void reportFailure(Throwable t) {
        runInContext(() -> reportError(t));
    }

    public static void goHome() {
        runInContext(() -> showHomePage());
    }

    /**
     * Matches waitForInit, which polls at most 150 times every 100 ms: 150 × 100 ms = 15 s.
     */
    public static long getWaitSeconds(){
        return 15;
    }

    public static void reportOutOfMemoryAsync(){
        runInContext(() -> reportOutOfMemory());
    }

    /**
     * The dispatcher exists before remote config is fetched; onInitialized, the fetch callback,
     * does nothing.
     */
    public static void start(PlatformBackend backend) {
        AppFacade.setBackend(backend);
        controller = new CommandDispatcher();

        AppFacade.fetchRemoteConfig(() -> onInitialized());


    }

    private static void onInitialized(){
    }


    /**
     * Uses the current language setting; Translations.getString throws for an unsupported language
     * and returns null for an unknown key.
     */
    public static String translate(String key) {
        final String language = AppFacade.getLanguageSetting().languageCode;
        return translateFor(language, key);
    }

    public static String translateFor(String language, String key) {
        return translations.getString(language, key);
    }

    public static void reset(){
        controller.start();
    }

    /**
     * An interrupt does not stop the wait and still counts as one poll. The elapsed time is logged
     * only if at least one poll slept.
     */
    public static void waitForInit() {
        final long waitTime=100;
        final long start = System.currentTimeMillis();

        int waited = 0;
        while (waited < 150 && !isInitialized()) {
            try {
                Thread.sleep(waitTime);
            } catch (InterruptedException ignored) {
            }
            waited++;
        }
        if(!isInitialized()){
            throw new RuntimeException("app not initialized after 15 seconds");
        }
        if(waited!=0) {
            AppFacade.logDebug("Waited " + (System.currentTimeMillis() - start) + " ms for initialized app");
        }
    }

    public static void back() {
        runInContext(()->notifyBack());

    }
    /**
     * PageBuilder.getCurrent() is set only during CommandDispatcher.dispatch, so outside it the
     * callback is queued on the bridge, which must exist, and one "inContextCallback" request is
     * sent per queued callback.
     */
    public static void runInContext(final VoidCallback callback) {
        if(PageBuilder.getCurrent()==null){
            AppFacade.getScreen().bridge.addCallback(callback);
            AppFacade.runScript("wikit.remoteInterface('inContextCallback');");
        }else{
            callback.call();
        }
    }



    /**
     * Runs one queued callback for each "inContextCallback" command, inside that command's
     * dispatch.
     */
    public static void contextCallback() {
        AppFacade.getScreen().bridge.runNextCallback();
    }

    public static void firebaseLogin() {
        runInContext(()->loginAndRefresh());

    }

    public static String appKey(){
        return appKeyFor(AppFacade.getApp());
    }

    /**
     * For an app whose code is "notes" the key is "application.notes".
     */
    public static String appKeyFor(App app){
        return "application."+app.getCode();
    }


    /**
     * A null throwable is allowed; the client error script always runs and the current document id
     * setting is cleared.
     */
    private static void logError(final Throwable t) {
        if (t != null) {
            AppFacade.logError(t);
        }
        AppFacade.runScript("wikit.error();");

        new SessionSettingStore().setString(SessionSetting.CURRENT_DOCUMENT_ID, null);
    }

    public static boolean hasBackgroundJob() {
        return ApplicationController.getApplicationController().getBackgroundJob() != null;
    }

    public static boolean isInitialized() {
        return controller!=null && controller.isInitialized();
    }
    /**
     * 600000 ms, ten minutes, between foreground job runs in CommandDispatcher.triggerJobs.
     */
    public static long getJobInterval() {
        return 600000L;
    }

    private static void notifyBack() {
        final CallbackPage bridge = AppFacade.getScreen().bridge;
        // Back presses before the bridge exists are ignored.
        if(bridge!=null) {
            bridge.onBack();
        }
    }

    /**
     * A NetworkException is rethrown unchecked, so the dialog stays open and going home is
     * skipped.
     */
    private static void loginAndRefresh() {
        try {
            new FirebaseLoginTask().login();
        } catch (NetworkException e) {
            throw new RuntimeException(e);
        }
        AppPage.getPage().closeDialog();

        WebBridge.goHome();
    }

    /**
     * For a message addressed to a uid, earlier stored copies in this session with the same
     * messageId, addressed to that uid or to no one, are deleted before saving, so a redelivered
     * message replaces its copy. A message that fromMap rejects with AppNeedsUpdateException is
     * reported and left out of the stored list.
     */
    private static void storeMessages(final Collection messageMaps, final List<SessionMessage> sessionMessages){
        for (Map map : ((Collection<Map>)messageMaps)) {
            AppFacade.logDebug("Received message: " + map);

            try {
                final SessionMessage sessionMessage = SessionMessage.fromMap(map);
                if(sessionMessage.uidTo!=null){
                    final List<SessionMessage> oldMessages = AppFacade.getPersistency().find(SessionMessage.class,
                            new AndNode(
                                    new EqualsNode("sessionId", AppFacade.getSessionId()),
                                    new EqualsNode("messageId", sessionMessage.messageId),
                                    new OrNode(
                                            new EqualsNode("uidTo", sessionMessage.uidTo),
                                            new IsNullNode("uidTo")
                                    )

                            )
                    );
                    for (SessionMessage oldMessage : oldMessages) {
                        AppFacade.getPersistency().delete(oldMessage);
                    }

                }
                AppFacade.getPersistency().save(sessionMessage);
                sessionMessages.add(sessionMessage);
            } catch (AppNeedsUpdateException e) {
                AppFacade.reportError(e);
            }
        }
    }

    /**
     * Every MessageListener under the bridge receives the same list.
     */
    private static void notifyMessageListeners(final List<SessionMessage> sessionMessages){
        final Collection<MessageListener> listeners = AppFacade.getScreen().bridge.findDescendants(MessageListener.class);
        for(MessageListener listener:listeners){
            listener.onMessages(sessionMessages);
        }
    }
}
