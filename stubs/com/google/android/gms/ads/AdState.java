// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ads: a load
// succeeds when the device reports a connected network and fails when it does not.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

// What one ad view or interstitial has been told, and the answer to its loads.
class AdState {

    String adUnitId;
    AdListener adListener = new AdListener();
    boolean loading;
    boolean loaded;

    // Loading until the answer, which comes later on the main looper to the listener set by then:
    // loaded when the context's active network is connected, else a network error.
    void load(final Context context) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                loading = false;
                // Only the network decides here; the SDK can also fail with no fill or an invalid
                // request.
                loaded = info != null && info.isConnected();
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
