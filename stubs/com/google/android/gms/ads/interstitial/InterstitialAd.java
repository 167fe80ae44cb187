/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served by Maven; ads are a
 * service that is not rebuilt). Only the members the app calls. It behaves as a device to which no
 * ad is served: every load ends in onAdFailedToLoad, so the callers' "no ad" paths run.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** Never loaded: load answers onAdFailedToLoad, so no instance ever reaches the app. */
public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() ->
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No ad config.", "com.google.android.gms.ads")));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

    public abstract void show(Activity activity);
}
