/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served by Maven; ads are a
 * service that is not rebuilt). Only the members the app calls. It behaves as a device to which no
 * ad is served: every load ends in onAdFailedToLoad, so the callers' "no ad" paths run.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
