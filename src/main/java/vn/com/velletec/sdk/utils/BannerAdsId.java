/*
 * Ad unit identifiers kept as interface constants, which AdsUtils reads directly by implementing
 * the interface; each field is implicitly public static final.
 */
package vn.com.velletec.sdk.utils;

public interface BannerAdsId {

    String admob_id_banner_ads_unit = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    String admob_id_native_ads_small = "YOUR_ADMOB_SMALL_NATIVE_AD_UNIT_ID";

    String admob_id_native_ads_small_main = "YOUR_ADMOB_SMALL_NATIVE_MAIN_AD_UNIT_ID";
    String admob_id_large_native = "YOUR_ADMOB_LARGE_NATIVE_AD_UNIT_ID";
    String admob_id_full_screen = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    String admob_id_full_screen_gift = "YOUR_ADMOB_INTERSTITIAL_GIFT_AD_UNIT_ID";
    String admob_native_id_exist_app = "YOUR_ADMOB_EXIT_NATIVE_AD_UNIT_ID";

    /**
     * Only the array references are final; their elements can still be reassigned.
     */
    String[] multi_ads_ids = new String[]{"YOUR_ADMOB_MULTI_AD_UNIT_ID", "YOUR_ADMOB_MULTI_AD_UNIT_ID"};
    String[] medium_banner_ads_ids = new String[]{"YOUR_ADMOB_MEDIUM_BANNER_AD_UNIT_ID",
            "YOUR_ADMOB_MEDIUM_BANNER_AD_UNIT_ID", "YOUR_ADMOB_MEDIUM_BANNER_AD_UNIT_ID"};
}
