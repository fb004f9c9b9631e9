// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ads: a load
// succeeds when the device reports a connected network and fails when it does not.
package com.google.android.gms.ads;

// Each callback does nothing unless overridden.
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
