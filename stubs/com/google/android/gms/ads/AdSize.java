// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ads: a load
// succeeds when the device reports a connected network and fails when it does not.
package com.google.android.gms.ads;

// Width and height in dp.
public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
