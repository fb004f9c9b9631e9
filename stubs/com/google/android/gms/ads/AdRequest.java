// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ads: a load
// succeeds when the device reports a connected network and fails when it does not.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
