// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ads: a load
// succeeds when the device reports a connected network and fails when it does not.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

// An ad view that can be put into a ViewGroup. A click on a loaded ad opens it.
public class BaseAdView extends FrameLayout {

    private final AdState state = new AdState();
    private AdSize adSize;

    public BaseAdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state.loaded) {
                    state.adListener.onAdOpened();
                }
            }
        });
    }

    /**
     * This stub lets the size be set again, where the SDK throws IllegalStateException.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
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

    public boolean isLoading() {
        return state.loading;
    }

    /**
     * The request is ignored, unlike in the SDK.
     */
    public void loadAd(AdRequest request) {
        state.load(getContext());
    }
}
