// Stand-in for Firebase A/B Testing's AbtException (firebase-abt is an AAR no registry here serves
// as a jar).
package com.google.firebase.abt;

public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
