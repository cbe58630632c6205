package firebase;

/**
 * Messaging of an app that has it; ApplicationController gives none by default.
 */
public class FirebaseMessagingHelper {
}
