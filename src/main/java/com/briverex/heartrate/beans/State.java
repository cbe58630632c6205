/*
 * Four measurement states, with a case-insensitive name lookup that returns null when nothing
 * matches.
 */
package com.briverex.heartrate.beans;

import java.util.Locale;

public enum State {
	DARK,
	NOFINGER,
	NOBEAT,
	SUCCESS;

	public static State fromString(String string) {
		for (State state : values()) {
			if (string.toUpperCase(Locale.US).equals(state.name())) {
				return state;
			}
		}
		return null;
	}

}
