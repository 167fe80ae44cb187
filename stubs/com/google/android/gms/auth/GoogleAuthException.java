/*
 * Stand-in for GoogleAuthException of play-services-auth, which GoogleAccountCredential catches
 * and wraps (see GoogleAuthUtil).
 */
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
