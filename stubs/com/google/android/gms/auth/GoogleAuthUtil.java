/*
 * Stand-in for GoogleAuthUtil of play-services-auth (sign-in is a service that is not rebuilt):
 * the two members that google-api-client-android's GoogleAccountCredential calls. The token is a
 * plain one made from the account name; the Drive replacement in stubs/ only asks for one.
 */
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("No account selected");
        }
        return "stand-in." + accountName;
    }

    public static void clearToken(Context context, String token) throws GoogleAuthException, IOException {
    }
}
