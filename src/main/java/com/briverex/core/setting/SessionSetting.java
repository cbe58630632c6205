package com.briverex.core.setting;

/**
 * The settings kept per session (SessionSettingValue). The order is stored: a setting is saved as
 * its position, so new constants go at the end and none may be removed or moved.
 */
public enum SessionSetting {
	CURRENT_DOCUMENT_ID,
	ENCRYPTION_KEYS,
	IS_ELIGIBLE_FOR_RATE_QUESTION,
	LAST_AD_TIMESTAMP,
	NOTIFICATION_DOCUMENT_ID,
	NOTIFICATION_SESSION_MESSAGE_TYPE,
	PREMIUM_PROMOTION_VALID_UNTIL_TIMESTAMP,
	SHOW_INSTRUCTION_VIDEO_CARD,
	SHOW_RATE_ME
}
