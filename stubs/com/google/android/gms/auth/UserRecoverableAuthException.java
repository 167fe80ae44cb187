/*
 * Stand-in for UserRecoverableAuthException of play-services-auth, which GoogleAccountCredential
 * catches and wraps (see GoogleAuthUtil).
 */
package com.google.android.gms.auth;

public class UserRecoverableAuthException extends GoogleAuthException {

    public UserRecoverableAuthException(String message) {
        super(message);
    }
}
