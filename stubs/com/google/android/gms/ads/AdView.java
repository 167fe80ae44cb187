/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served by Maven; ads are a
 * service that is not rebuilt). Only the members the app calls. It behaves as a device to which no
 * ad is served: every load ends in onAdFailedToLoad, so the callers' "no ad" paths run.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty banner: with no children it takes no height while no ad is shown. */
public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(3, "No ad config.", "com.google.android.gms.ads"));
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
