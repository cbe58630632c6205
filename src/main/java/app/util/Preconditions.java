/*
 * Null checks that return the reference they check, so it can be assigned in the same line, and
 * throw NullPointerException with a message otherwise.
 */
package app.util;

import java.util.Objects;

public final class Preconditions {

  public static <T> T checkNotNull(T reference) {
    return Objects.requireNonNull(reference, "null reference");
  }

  /**
   * Same, with the given message.
   */
  public static <T> T checkNotNull(T reference, Object message) {
    // String.valueOf turns a null message into the text "null" instead of failing.
    return Objects.requireNonNull(reference, String.valueOf(message));
  }
}
