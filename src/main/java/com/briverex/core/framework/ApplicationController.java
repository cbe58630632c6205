/*
 * Defines the base controller that each app plugs in. Static factories build a controller by
 * reflection from the class name an App value supplies, using its no-argument constructor, and
 * every call yields a fresh instance, so no state carries over between calls. Subclasses override
 * the instance hooks for the home page, drawer, chat bubbles, navigation, background work and
 * persistence setup. The defaults here return a plain text bubble, allow editing and treat
 * HomePage as home; the other hooks do nothing or return null or false.
 */
package com.briverex.core.framework;

import com.briverex.core.chat.component.ChatMessageComponent;
import com.briverex.core.chat.component.TextMessageComponent;
import com.briverex.core.job.BackgroundJob;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.persistency.beans.SessionMessage;
import com.briverex.core.remote.beans.RemoteDocumentBase;
import com.briverex.core.setting.SessionSetting;

import home.HomePage;
import app.component.Page;
import app.core.AppFacade;
import firebase.FirebaseAuthHelper;
import firebase.FirebaseMessagingHelper;
import app.session.settings.SessionSettingStore;

import drawer.DrawerBuilder;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class ApplicationController implements Serializable {

	public static ApplicationController getApplicationController() {
		return getApplicationController(AppFacade.getApp());
	}

	public static List<ApplicationController> getApplicationControllers() {
		// Keyed by class name, so App values that share a controller class produce one instance.
		// An App whose class cannot be loaded or built is skipped without notice.
		Map<String, ApplicationController> map = new HashMap<String, ApplicationController>();
		for (App app : App.values()) {
			try {
				String applicationControllerClassName = app.getApplicationControllerClassName();
				if (applicationControllerClassName != null) {
					map.put(applicationControllerClassName, (ApplicationController) Class.forName(applicationControllerClassName).getDeclaredConstructor()
							.newInstance());
				}
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
				// ignore
			}
		}
		List<ApplicationController> controllers = new LinkedList<ApplicationController>(map.values());
		// Sorting by canonical class name gives a stable order, since the order of the map's
		// values is not defined.
		Collections.sort(controllers, (c1, c2) -> c1.getClass().getCanonicalName().compareTo(c2.getClass().getCanonicalName()));
		return controllers;
	}

	public ChatMessageComponent createChatSystemMessageBubble(SessionMessage message, Map<String, SessionMessage> repliedMessageMap) {
		return new TextMessageComponent(message);
	}

	public String getCurrentDocumentId() {
		// Reads the id from the session settings with null as the default, so an unset id fails at
		// once instead of returning null.
		String documentId = new SessionSettingStore().getString(SessionSetting.CURRENT_DOCUMENT_ID, null);
		if (documentId == null)
			throw new RuntimeException("no current document");
		return documentId;
	}

	public FirebaseAuthSession getFirebaseAuthSession() {
		return new FirebaseAuthHelper().getSession();
	}

	/**
	 * Throws unless a subclass supplies its own home page.
	 */
	public Page getHomeComponents() {
		throw new RuntimeException("not implemented");
	}

	public boolean isHome(Page component) {
		return component instanceof HomePage;
	}

	public static ApplicationController getApplicationController(App app) {
		try {
			// Unlike the list variant, any reflection failure here is rethrown wrapped in a
			// RuntimeException.
			return (ApplicationController) Class.forName(app.getApplicationControllerClassName()).getDeclaredConstructor().newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean allowEdit() {
		return true;
	}

	public void fillDrawerBottom(DrawerBuilder drawer) {
	}

	public void fillDrawerTop(DrawerBuilder drawer) {
	}

	public BackgroundJob getBackgroundJob() {
		return null;
	}

	public FirebaseMessagingHelper getFirebaseMessagingHelper() {
		return null;
	}

	public Class<? extends RemoteDocumentBase> getRemoteDocumentBaseClass() {
		return null;
	}

	public void gotoChat(String documentId) {
	}

	public boolean handleBack(Page currentComponent) {
		return false;
	}

	public void handleClick(String uniqueId) {
	}

	public void handleDocumentChange(long timestamp) {
	}

	public void handleEncryptionError() {
	}

	public void onAppLeave() {
	}

	public void populateWithPersistencyClasses(List<Class<? extends EntityBase>> classes) {
	}

	public void populateXMLConfiguration(HashMap<Class, String> map) {
	}

}
