/*
 * Stand-in for the Google Mobile Ads interstitial, an ad service that is not rebuilt here: it
 * never serves an ad, so its listener is never told of one.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * This stub loads nothing, so onAdLoaded never fires. The real call requests an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
