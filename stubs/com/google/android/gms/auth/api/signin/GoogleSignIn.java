/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin of play-services-auth; sign-in
 * is a service that is not rebuilt). Only the members the app calls. The sign-in screen is not
 * there: getSignInIntent() gives an Intent with the action GOOGLE_SIGN_IN, and whoever answers it
 * returns RESULT_OK with the account's email as AccountManager.KEY_ACCOUNT_NAME ("authAccount").
 * That account is kept in the app's preferences (reached through the context of the last
 * getClient call) as the last signed-in one, until revokeAccess().
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    static final String PREFS = "google_sign_in_stand_in";
    static final String KEY_EMAIL = "email";

    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        appContext = context.getApplicationContext();
        return new GoogleSignInClient(appContext);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        if (appContext != null) {
            appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_EMAIL, email).commit();
        }
        return Tasks.forResult(new GoogleSignInAccount(email));
    }
}
