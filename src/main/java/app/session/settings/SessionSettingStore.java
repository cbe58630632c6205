package app.session.settings;

import com.briverex.core.framework.App;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.setting.SessionSettingValue;

import java.util.Iterator;
import java.util.List;

import app.core.AppFacade;

import app.query.OrderClause;

import app.data.node.EqualsNode;
import app.data.node.AndNode;

/**
 * Stores setting values per session and app in the database.
 */
public class SessionSettingStore {
	/**
	 * Null-safe equality check.
	 * @return true if s1 and s2 are both null or equal strings.
	 */
	private boolean equalsNullable (String s1, String s2) {
		// Two nulls are equal; null against a string is not.
		if (s1 == null) {
			return s2 == null;
		} else {
			return s1.equals(s2);
		}
	}

	private void filterByApp(List<SessionSettingValue> models) {
		App currentApp = AppFacade.getApp();
		for (SessionSettingValue sessionSettingValue : models) {
			// Entries with no app are given the current app first, so the filter below keeps them.
			if (sessionSettingValue.app == null) {

				sessionSettingValue.app = currentApp;
				AppFacade.getPersistency().save(sessionSettingValue);

			}
		}

		// Now only get it for current App
		for (Iterator<SessionSettingValue> i = models.iterator(); i.hasNext();) {
			SessionSettingValue sessionSettingValue = i.next();
			// AppFacade.getApp() must not be null here, or equals throws. Entries of other apps
			// are removed only from this list.
			if (!currentApp.equals(sessionSettingValue.app)) {
				i.remove();
			}
		}
	}

	/**
	 * Retrieves the newest SessionSettingValue for the specified setting and deletes older ones.
	 *
	 * @param sessionSetting the setting to look up
	 * @return the newest stored value, else null
	 */
	private SessionSettingValue findSetting(SessionSetting sessionSetting) {
		// Ordered by id descending, so index 0 holds the highest id.
		List<SessionSettingValue> sessionSettingValues = AppFacade.getPersistency().findOrdered(
				SessionSettingValue.class, new AndNode(new EqualsNode("sessionId", AppFacade.getSessionId()),
						new EqualsNode("sessionSetting", sessionSetting)), new OrderClause("id", Order.DESCENDING));
		
		// Values without an app are assigned to the current app; values of other apps are dropped.
		filterByApp(sessionSettingValues);
		
		SessionSettingValue sessionSettingValue;
		if (sessionSettingValues.size() == 0) {
			sessionSettingValue = null;
		} else {
			// Get the last (newest) entry.
			sessionSettingValue = sessionSettingValues.get(0);
			
			// Remove any older entries.
			if (sessionSettingValues.size() > 1) {
				// Removed from the list first so the returned value is not passed to delete with the
				// older entries.
				sessionSettingValues.remove(0);
				for (SessionSettingValue toBeDeleted : sessionSettingValues) {
					AppFacade.getPersistency().delete(toBeDeleted);
				}
			}
		}
		return sessionSettingValue;
	}

	/**
	 * Returns the stored value of the setting, or the default value if none is stored.
	 */
	public String getString (SessionSetting sessionSetting, String defaultValue) {
		SessionSettingValue sessionSettingValue = findSetting(sessionSetting);
		if (sessionSettingValue == null) {
			return defaultValue;
		} else {
			// A stored null value also yields the default.
			return orDefault (sessionSettingValue.value, defaultValue);
		}
	}

	private String orDefault(String value, String defaultValue) {
		if (value == null) {
			return defaultValue;
		} else {
			return value;
		}
	}

	/**
	 * Retrieves a boolean value stored in the form of String
	 *
	 * @param key the setting
	 * @param defaultValue returned if no value is stored
     * @return the stored boolean value, else the default value.
	 */
	public boolean getBoolean(SessionSetting key, boolean defaultValue) {
		String value = getString(key, null);
		// An empty string is treated like no stored value.
		if (value == null || value.length() == 0) {
			return defaultValue;
		} else {
			// Any text other than "true", ignoring case, gives false; "yes" gives false.
			return Boolean.parseBoolean(value);
		}
	}

	/**
	 * Retrieves a long value stored in the form of String
	 *
	 * @param key the setting
	 * @param defaultValue returned if no value is stored
     * @return the stored long value, else the default value.
	 */
	public long getLong(SessionSetting key, long defaultValue) {
		String value = getString(key, null);
		if (value == null || value.length() == 0) {
			return defaultValue;
		} else {
			// Non-numeric text such as "12a" throws NumberFormatException.
			return Long.parseLong(value);
		}
	}

	/**
	 * Stores the value of the setting for this session.
	 */
	public void setString(SessionSetting sessionSetting, String value) {
		SessionSettingValue sessionSettingValue = findSetting(sessionSetting);
		if (sessionSettingValue == null) {
			sessionSettingValue = new SessionSettingValue();
			sessionSettingValue.sessionId = AppFacade.getSessionId();
			sessionSettingValue.sessionSetting = sessionSetting;
			sessionSettingValue.app = AppFacade.getApp();
			sessionSettingValue.value = value;
			AppFacade.getPersistency().save(sessionSettingValue);
		} else if (!equalsNullable(value, sessionSettingValue.value)) {
			sessionSettingValue.value = value;
			AppFacade.getPersistency().save(sessionSettingValue);
		}
	}

	/**
	 * Stores a setting value for this session only in the database.
	 */
	public void setBoolean(SessionSetting sessionSetting, boolean value) {
		// Stored as "true" or "false".
		setString(sessionSetting, String.valueOf(value));
	}

	public void setLong(SessionSetting sessionSetting, long value) {
		// Stored in decimal, so -5 becomes "-5".
		setString(sessionSetting, String.valueOf(value));
	}
}
