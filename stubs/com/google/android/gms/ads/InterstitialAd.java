// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ads: a load
// succeeds when the device reports a connected network and fails when it does not.
package com.google.android.gms.ads;

import android.content.Context;

// A full-screen ad. show() on a loaded ad opens it and closes it; it is then no longer loaded.
public class InterstitialAd {

    private final AdState state = new AdState();
    private final Context context;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        state.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return state.adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        state.adListener = adListener;
    }

    public boolean isLoaded() {
        return state.loaded;
    }

    public void loadAd(AdRequest request) {
        state.load(context);
    }

    public void show() {
        if (state.loaded) {
            state.loaded = false;
            state.adListener.onAdOpened();
            // Here the close follows at once, whereas the SDK calls onAdClosed only when the user
            // dismisses the ad.
            state.adListener.onAdClosed();
        }
    }
}
