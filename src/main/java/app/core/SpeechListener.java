/*
 * Receives speech recognition results routed by WebBridge.speechResult.
 */
package app.core;

public interface SpeechListener {
    void onSpeechResult(String listeningId, String text, boolean complete);
}
