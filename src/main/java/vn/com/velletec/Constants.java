/*
 * Gathers fixed values for the ad helpers and their tests: the small native ad size, the pool size
 * for list ads and the Paper key that tests read back, with false as the default, to see that an
 * ad was opened.
 */
package vn.com.velletec;

import com.google.android.gms.ads.AdRequest;

import vn.com.velletec.sdk.utils.AdsUtils;

/**
 * Values shared by the ad helpers in vn.com.velletec.sdk.utils.
 */
public class Constants {

    /**
     * The one request object that AdsUtils builds, reused for every load.
     */
    public static final AdRequest ADS_REQUEST = AdsUtils.AD_REQUEST;
    /**
     * Size of the small native ad, in dp, as AdSize expects.
     */
    public static final int DEFAULT_ADS_WIDTH = 320;
    /**
     * Pairs with the width above to give a 320 by 100 ad, the size the tests expect from both
     * small native factories.
     */
    public static final int DEFAULT_ADS_HEIGHT = 100;
    /**
     * Number of views in the pool that list ads rotate through.
     */
    public static final int MAX_NATIVE_ADS_IN_LIST = 3;
    /**
     * Paper key of the flag that records that an ad was opened.
     */
    public static final String KEY_IS_OPENING_ADS = "KEY_IS_OPENING_ADS";
}
