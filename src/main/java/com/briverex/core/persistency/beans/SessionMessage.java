/*
 * A message exchanged within a session, converted to and from a string-valued map. toJSON turns
 * every number into a string and encrypts text and json when the document requires it. fromMap
 * reverses this: it first rejects other model versions with AppNeedsUpdateException, then parses
 * the numbers and decrypts when the encrypted marker is present. Encryption happens only when the
 * running app is App.SCRUM and the document's remote record has encrypted set. Encryption and
 * decryption open a crypto context for the document and always exit it afterwards.
 */
package com.briverex.core.persistency.beans;

import text.FormattedText;

import com.briverex.core.framework.App;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.types.SessionMessageType;
import com.briverex.core.util.AppNeedsUpdateException;
import com.briverex.core.util.EncryptionException;

import app.core.AppFacade;

import codec.Base64Util;

import crypto.CryptoContext;

import json.JsonMap;

import java.util.Map;

import annotations.ParentEntity;
import annotations.UniqueKey;

import remote.document.RemoteDocumentLoader;

import enums.EnumLongs;

@ParentEntity(parentClass = Session.class, parentReference = "sessionId")
public class SessionMessage extends EntityBase {

	/**
	 * Keys of the message map; toJSON writes and fromMap reads the same names, so renaming one
	 * breaks messages exchanged with other installs.
	 */
	private static final String PROPERTY_MODEL_VERSION = "modelVersion";

	private static final String PROPERTY_UID_TO = "uidTo";

	private static final String PROPERTY_UID_FROM = "uidFrom";

	private static final String PROPERTY_TITLE = "title";

	private static final String PROPERTY_TIMESTAMP = "timestamp";

	private static final String PROPERTY_TEXT = "text";

	private static final String PROPERTY_SESSION_MESSAGE_TYPE = "sessionMessageType";

	private static final String PROPERTY_REPLY_TO_MESSAGE_ID = "replyToMessageId";

	private static final String PROPERTY_PICTURE_STORAGE_ID = "pictureStorageId";

	private static final String PROPERTY_NOTIFICATION_TEXT = "notificationText";

	private static final String PROPERTY_JSON = "json";

	private static final String PROPERTY_MESSAGE_ID = "messageId";

	private static final String PROPERTY_FROM_USER = "fromUser";

	private static final String PROPERTY_DOCUMENT_ID = "documentId";

	private static final String PROPERTY_ENCRYPTED = "encrypted";

	/**
	 * The current app model version.
	 *
	 * When the model version changes, only the new app will understand it and the old app
	 * will ask the user to update.
	 */
	public static final Long CURRENT_MODEL_VERSION = 1L;

	public Long sessionId;

	public String documentId;

	public String fromUser;

	public Long modelVersion;

	/**
	 * The text that will be shown in the notification (if an encrypted field it will have a replacement text)
	 */
	public String notificationText;

	public Long replyToMessageId;

	public String pictureStorageId;

	public SessionMessageType sessionMessageType;

	public String text;

	public String json;

	public Long timestamp;

	public String title;

	@UniqueKey
	public Long messageId;

	public String uidFrom;

	public String uidTo;

	/**
	 * Any app other than App.SCRUM skips the document lookup and never encrypts.
	 */
	private static boolean encryptionEnabled(String documentId) {
		if (AppFacade.getApp() != App.SCRUM)
			return false;
		return RemoteDocumentLoader.getInstance().findByDocumentId(ApplicationController.getApplicationController().getRemoteDocumentBaseClass(), documentId).encrypted;
	}

	/**
	 * The crypto context is entered for the document before encrypting and exited in finally, so
	 * it is left even when encryption throws; the ciphertext is Base64-encoded so it fits in a
	 * string value.
	 */
	private static String encrypt(String documentId, String text) {
		CryptoContext.enter(documentId, true);
		try {
			return Base64Util.encode(CryptoContext.current().encrypt(text));
		} finally {
			CryptoContext.exit();
		}
	}

	/**
	 * Reverses encrypt: Base64-decodes, decrypts inside the document's context, and exits the
	 * context in finally.
	 */
	private static String decrypt(String documentId, String text) {
		CryptoContext.enter(documentId, true);
		try {
			return CryptoContext.current().decrypt(Base64Util.decode(text));
		} finally {
			CryptoContext.exit();
		}
	}

	/**
	 * messageId, modelVersion and timestamp must be set, since toString is called on each.
	 * sessionMessageType goes out as the string form of its EnumLongs code. replyToMessageId is
	 * omitted when null, which fromMap reads back as null.
	 */
	public JsonMap toJSON() {
		JsonMap jsonMap = new JsonMap();
		jsonMap.put(PROPERTY_DOCUMENT_ID, documentId);
		jsonMap.put(PROPERTY_FROM_USER, fromUser);
		jsonMap.put(PROPERTY_MESSAGE_ID, messageId.toString());
		jsonMap.put(PROPERTY_MODEL_VERSION, modelVersion.toString());
		jsonMap.put(PROPERTY_PICTURE_STORAGE_ID, pictureStorageId);
		if (replyToMessageId != null)
			jsonMap.put(PROPERTY_REPLY_TO_MESSAGE_ID, replyToMessageId.toString());
		jsonMap.put(PROPERTY_SESSION_MESSAGE_TYPE, String.valueOf(EnumLongs.toLong(sessionMessageType)));
		// Encrypted messages put a fixed localized text in notificationText and add the encrypted
		// marker. A plain message reuses its own text as the notification and writes json even
		// when it is null.
		if (encryptionEnabled(documentId)) {
			jsonMap.put(PROPERTY_TEXT, encrypt(documentId, this.text));
			if (this.json != null)
				jsonMap.put(PROPERTY_JSON, encrypt(documentId, this.json));
			jsonMap.put(PROPERTY_NOTIFICATION_TEXT, new FormattedText("entity.encryption.text").getText());
			jsonMap.put(PROPERTY_ENCRYPTED, String.valueOf(Boolean.TRUE));
		} else {
			jsonMap.put(PROPERTY_TEXT, this.text);
			jsonMap.put(PROPERTY_JSON, this.json);
			jsonMap.put(PROPERTY_NOTIFICATION_TEXT, this.text);
		}
		jsonMap.put(PROPERTY_TIMESTAMP, timestamp.toString());
		jsonMap.put(PROPERTY_TITLE, title);
		jsonMap.put(PROPERTY_UID_FROM, uidFrom);
		jsonMap.put(PROPERTY_UID_TO, uidTo);
		return jsonMap;
	}

	/**
	 * The version check runs before anything else, so an incompatible message fails fast. For
	 * example, "2" against a current version of 1 throws AppNeedsUpdateException. A missing
	 * version makes Long.parseLong fail on null instead.
	 */
	public static SessionMessage fromMap(Map map) throws AppNeedsUpdateException {
		long modelVersion = Long.parseLong((String) (map.get(PROPERTY_MODEL_VERSION)));
		if (modelVersion != SessionMessage.CURRENT_MODEL_VERSION.longValue()) {
			// needs update
			throw new AppNeedsUpdateException();
		}

		SessionMessage sessionMessage = new SessionMessage();
		// The session id is not part of the map; the message is attached to the receiving side's
		// current session.
		sessionMessage.sessionId = AppFacade.getSessionId();
		sessionMessage.documentId = (String) map.get(PROPERTY_DOCUMENT_ID);
		sessionMessage.fromUser = (String) map.get(PROPERTY_FROM_USER);
		sessionMessage.messageId = Long.parseLong((String) map.get(PROPERTY_MESSAGE_ID));
		sessionMessage.modelVersion = modelVersion;
		sessionMessage.notificationText = (String) map.get(PROPERTY_NOTIFICATION_TEXT);
		sessionMessage.pictureStorageId = (String) map.get(PROPERTY_PICTURE_STORAGE_ID);
		String replyToMessageId = (String) map.get(PROPERTY_REPLY_TO_MESSAGE_ID);
		if (replyToMessageId != null)
			sessionMessage.replyToMessageId = Long.parseLong(replyToMessageId);
		sessionMessage.sessionMessageType = EnumLongs.fromLong(SessionMessageType.class, Long.parseLong((String) map.get(PROPERTY_SESSION_MESSAGE_TYPE)));
		// Decryption is chosen by the presence of the encrypted key, whatever its value. The
		// document id must already be read, since it selects the crypto context.
		if (map.containsKey(PROPERTY_ENCRYPTED)) {
			try {
				sessionMessage.text = decrypt(sessionMessage.documentId, (String) map.get(PROPERTY_TEXT));
				String json = (String) map.get(PROPERTY_JSON);
				if (json != null)
					sessionMessage.json = decrypt(sessionMessage.documentId, json);
			} catch (EncryptionException ex) {
				sessionMessage.text = "[" + new FormattedText("entity.encryption.message.failed").getText() + "]";
				sessionMessage.json = null;
			}
		} else {
			sessionMessage.text = (String) map.get(PROPERTY_TEXT);
			sessionMessage.json = (String) map.get(PROPERTY_JSON);
		}
		sessionMessage.title = (String) map.get(PROPERTY_TITLE);
		// Unlike replyToMessageId, the timestamp is required; a missing value makes parsing fail.
		sessionMessage.timestamp = Long.parseLong((String) map.get(PROPERTY_TIMESTAMP));
		sessionMessage.uidFrom = (String) map.get(PROPERTY_UID_FROM);
		sessionMessage.uidTo = (String) map.get(PROPERTY_UID_TO);
		return sessionMessage;
	}

}
