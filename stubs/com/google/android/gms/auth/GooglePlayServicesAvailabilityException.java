/*
 * Stand-in for GooglePlayServicesAvailabilityException of play-services-auth, which
 * GoogleAccountCredential catches and wraps (see GoogleAuthUtil).
 */
package com.google.android.gms.auth;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {

    public GooglePlayServicesAvailabilityException(String message) {
        super(message);
    }
}
