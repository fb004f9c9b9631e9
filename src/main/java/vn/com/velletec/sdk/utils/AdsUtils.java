/*
 * Builds Google Mobile Ads views and places them into ViewGroups supplied by the caller. It
 * handles native express views of several fixed sizes, banners and interstitials. Factory methods
 * create a view, set its size and unit id, start loading and attach a listener. The inflate
 * methods then empty the target group, detach the view from any earlier parent, swap in a listener
 * that drives the group's visibility, and add the view. Static state holds one cached banner, one
 * interstitial with a retry counter, and a list of small native views reused by position or in
 * turn. Every ad opening writes a flag through setIsOpeningAds, and Boolean view tags carry each
 * ad's load state.
 */
package vn.com.velletec.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import io.paperdb.Paper;

import java.util.ArrayList;

import vn.com.velletec.Constants;
import vn.com.photoeditorsdk.R;

/**
 * Implements BannerAdsId so that its unit id constants can be read without qualification.
 */
public class AdsUtils implements BannerAdsId {

    private static final String TAG = "AdsUtils";
    /**
     * Built once and reused, but only initAdViewExit loads with it; the other factories use
     * Constants.ADS_REQUEST.
     */
    public static final AdRequest AD_REQUEST = new AdRequest.Builder().build();
    /**
     * Created lazily by getFullScreenAds and shared by every caller. Each call replaces its
     * listener, so only the latest caller's view and callback get updates.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Width and height pairs in density-independent pixels, as AdSize takes them. For example, the
     * smaller size is 326 wide by 80 high.
     */
    public static final int BIGEST_NATIVE_ADS_HEIGHT = 460;
    public static final int BIGGEST_NATIVE_ADS_WIDTH = 320;
    public static final int LARGE_NATIVE_ADS_HEIGHT = 260;
    public static final int LARGE_NATIVE_ADS_WIDTH = 300;
    public static final int LARGER_NATIVE_ADS_HEIGHT = 280;
    public static final int LARGER_NATIVE_ADS_WIDTH = 320;
    public static final int SMALLER_NATIVE_ADS_HEIGHT = 80;
    public static final int SMALLER_NATIVE_ADS_WIDTH = 326;
    public static final String FEEDBACK_MAIL = "support@mail.example";
    public static final int ADS_NATIVE_HEIGHT_EXIT = 250;
    public static final int ADS_NATIVE_WIDTH_EXIT = 280;
    public static NativeExpressAdView mNativeAdsExit = null;
    /**
     * Counts consecutive failed loads of the shared interstitial; it goes back to zero on a
     * successful load or once retries run out.
     */
    private static int count;

    public interface OnAdsClosedListener {
        void onAdClosed();
    }

    /**
     * One listener instance shared by the factories that don't build their own; it only records
     * that an ad was opened. The inflate methods replace it with their own listener.
     */
    private static AdListener mOpeningAdsListener = new AdListener() {
        @Override
        public void onAdOpened() {
            super.onAdOpened();
            setIsOpeningAds(true);
        }
    };

    private static AdView sStaticAdView;

    /**
     * Small native view at the default size from Constants, using the general small unit id; the
     * caller places it, for example through inflateNativeAds.
     */
    public static NativeExpressAdView getInstancesSmallNativeAdView(Context context) {
        final AdSize adSize = new AdSize(Constants.DEFAULT_ADS_WIDTH, Constants.DEFAULT_ADS_HEIGHT);
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(admob_id_native_ads_small);
        adView.loadAd(Constants.ADS_REQUEST);
        adView.setAdListener(mOpeningAdsListener);
        return adView;
    }

    /**
     * Same as getInstancesSmallNativeAdView but with the main-screen unit id.
     */
    public static NativeExpressAdView getInstancesSmallNativeAdViewMain(Context context) {
        final AdSize adSize = new AdSize(Constants.DEFAULT_ADS_WIDTH, Constants.DEFAULT_ADS_HEIGHT);
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(admob_id_native_ads_small_main);
        adView.loadAd(Constants.ADS_REQUEST);
        adView.setAdListener(mOpeningAdsListener);
        return adView;
    }

    /**
     * Smaller view used in lists. Its tag goes true when an ad loads and false when a load fails,
     * and allowLoadBanner and the list helpers read that tag before attaching it.
     */
    public static NativeExpressAdView getInstancesSmallerNativeAdView(final Context context) {
        final AdSize adSize = new AdSize(SMALLER_NATIVE_ADS_WIDTH, SMALLER_NATIVE_ADS_HEIGHT);
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(admob_id_native_ads_small);
        adView.loadAd(Constants.ADS_REQUEST);
        // Set right after loadAd, so the view counts as not ready until onAdLoaded fires.
        adView.setTag(false);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setTag(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setTag(false);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                setIsOpeningAds(true);
                // Opening an ad while offline shows a toast asking the user to check the
                // connection; the opening flag is still written first.
                if (!NetworkUtil.isConnectInternet(context)) {
                    ToastUtils.show(context, R.string.msg_please_check_internet_connect);
                }
            }
        });
        return adView;
    }

    /**
     * The large, larger and biggest factories share one unit id and differ only in size: 300x260,
     * 320x280 and 320x460.
     */
    public static NativeExpressAdView getInstancesLargeNativeAdView(Context context) {
        final AdSize adSize = new AdSize(LARGE_NATIVE_ADS_WIDTH, LARGE_NATIVE_ADS_HEIGHT);
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(admob_id_large_native);
        adView.loadAd(Constants.ADS_REQUEST);
        adView.setAdListener(mOpeningAdsListener);
        return adView;
    }

    public static NativeExpressAdView getInstancesLargerNativeAdView(Context context) {
        final AdSize adSize = new AdSize(LARGER_NATIVE_ADS_WIDTH, LARGER_NATIVE_ADS_HEIGHT);
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(admob_id_large_native);
        adView.loadAd(Constants.ADS_REQUEST);
        adView.setAdListener(mOpeningAdsListener);
        return adView;
    }

    public static NativeExpressAdView getInstancesBiggestNativeAdView(Context context) {
        final AdSize adSize = new AdSize(BIGGEST_NATIVE_ADS_WIDTH, BIGEST_NATIVE_ADS_HEIGHT);
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(admob_id_large_native);
        adView.loadAd(Constants.ADS_REQUEST);
        adView.setAdListener(mOpeningAdsListener);
        return adView;
    }

    /**
     * Native view for the exit prompt. It starts GONE and only appears after its ad loads; a
     * failed load keeps it GONE. It loads with AD_REQUEST and never writes the opening flag.
     */
    public static NativeExpressAdView initAdViewExit(Activity act) {
        final AdSize adSize = new AdSize(ADS_NATIVE_WIDTH_EXIT, ADS_NATIVE_HEIGHT_EXIT);
        final NativeExpressAdView adView = new NativeExpressAdView(act);
        adView.setAdSize(adSize);
        adView.setAdUnitId(admob_native_id_exist_app);
        adView.loadAd(AD_REQUEST);
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the view 500 ms after the load, posted through the view's own message
                // queue, so the change runs on the UI thread.
                adView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adView.setVisibility(View.VISIBLE);
                    }
                }, 500);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        return adView;
    }

    /**
     * Returns one cached banner. The application context of the first call builds it, so no
     * screen is kept alive by it, and later contexts are ignored.
     */
    public static AdView getInstancesStaticSmartBannerAdsView(Context context) {
        if (sStaticAdView == null) {
            sStaticAdView = new AdView(context.getApplicationContext());
            sStaticAdView.setAdSize(AdSize.BANNER);
            sStaticAdView.setAdUnitId(admob_id_banner_ads_unit);
            sStaticAdView.setVisibility(View.VISIBLE);
            sStaticAdView.loadAd(Constants.ADS_REQUEST);
            sStaticAdView.setAdListener(mOpeningAdsListener);
        }
        return sStaticAdView;
    }

    /**
     * Creates a new banner on every call, unlike the cached variant above; nothing here keeps a
     * reference to it.
     */
    public static AdView getInstancesSmartBannerAdsView(Context context) {
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(admob_id_banner_ads_unit);
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(Constants.ADS_REQUEST);
        adView.setAdListener(mOpeningAdsListener);
        return adView;
    }

    /**
     * Does nothing unless both the view and the group are non-null. The view must leave its old
     * parent first, because an Android View can have only one parent and adding it while attached
     * throws IllegalStateException. The listener set here replaces the factory's: the group
     * becomes VISIBLE on load and INVISIBLE, keeping its space, on failure.
     */
    public static void inflateNativeAds(final Context context, NativeExpressAdView adView, final ViewGroup group) {
        if ((group != null) && (adView != null)) {
            group.removeAllViews();
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    DebugLog.D(TAG, "onAdLoaded");
                    group.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    group.setVisibility(View.INVISIBLE);
                    DebugLog.D(TAG, "onAdFailedToLoad");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    setIsOpeningAds(true);
                    if (!NetworkUtil.isConnectInternet(context)) {
                        ToastUtils.show(context, R.string.msg_please_check_internet_connect);
                    }
                }
            });
            group.addView(adView);
        }
    }

    /**
     * Creates a new main-screen small native view on each call and places it through
     * inflateNativeAds.
     */
    public static void inflateSmallNativeAdsMain(Context context, ViewGroup group) {
        NativeExpressAdView adView = getInstancesSmallNativeAdViewMain(context);
        inflateNativeAds(context, adView, group);
    }

    public static void inflateSmallNativeAds(Context context, ViewGroup group) {
        NativeExpressAdView adView = getInstancesSmallNativeAdView(context);
        inflateNativeAds(context, adView, group);
    }

    /**
     * Returns a new smaller native view on each call.
     */
    public static NativeExpressAdView smallNativeAdsForRecycleView(Context context) {
        return getInstancesSmallerNativeAdView(context);
    }

    /**
     * Fills the shared list only while it holds fewer than MAX_NATIVE_ADS_IN_LIST views: it clears
     * the list and rebuilds it with exactly that many new views, dropping any partial set. A full
     * list is left as is, so repeated calls start no new loads.
     */
    public static void initNativeAdsForRecycleView(Context context) {
        if (sNativeAdsForList == null) {
            sNativeAdsForList = new ArrayList<>();
        }
        if (sNativeAdsForList.size() < Constants.MAX_NATIVE_ADS_IN_LIST) {
            sNativeAdsForList.clear();
            for (int i = 0; i < Constants.MAX_NATIVE_ADS_IN_LIST; i++) {
                NativeExpressAdView adView = getInstancesSmallerNativeAdView(context);
                sNativeAdsForList.add(adView);
            }
        }
    }

    /**
     * Hands out the shared views in turn. The view at the cursor slot is attached if its tag
     * allows, and the cursor advances whether or not it was attached. Until the list is full, each
     * call instead creates a view and appends it. Null context or group does nothing.
     */
    public static void inflateSmallerNativeAdsForRecycleView(Context context, ViewGroup group) {
        if ((context != null) && (group != null)) {
            if (sNativeAdsForList == null) {
                sNativeAdsForList = new ArrayList<>();
            }
            // Wraps the cursor into range before use; for example, if the maximum were 4, a cursor
            // of 5 would select slot 1.
            indexItemAdsRecycleView %= Constants.MAX_NATIVE_ADS_IN_LIST;
            if (sNativeAdsForList.size() >= Constants.MAX_NATIVE_ADS_IN_LIST) {
                NativeExpressAdView adView = sNativeAdsForList.get(indexItemAdsRecycleView);
                DebugLog.D(TAG, "TAG NATIVEADS: " + adView.getTag());
                // A view whose tag reads false is skipped: this slot stays empty and the next call
                // tries the next view.
                if (allowLoadBanner(adView)) {
                    group.removeAllViews();
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }
                    group.addView(adView);
                }
                ++indexItemAdsRecycleView;
            } else {
                // A view fresh from getInstancesSmallerNativeAdView has tag false, so
                // allowLoadBanner rejects it here and it is only stored for later rounds. The
                // cursor does not move in this branch.
                NativeExpressAdView adView = getInstancesSmallerNativeAdView(context);
                DebugLog.D(TAG, "TAG NATIVEADS2: " + adView.getTag());
                if (allowLoadBanner(adView)) {
                    group.removeAllViews();
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }
                    group.addView(adView);
                }
                sNativeAdsForList.add(adView);
            }
        }
    }

    // The view's tag holds whether its ad has loaded; an untagged view is allowed.
    public static boolean allowLoadBanner(NativeExpressAdView adView) {
        // The starting value covers a failed cast. A null tag makes the unboxing throw and leaves
        // true; a non-Boolean tag throws ClassCastException and leaves false. A Boolean tag is
        // returned as it is.
        boolean allowed = adView.getTag() == null;
        try {
            allowed = (boolean) adView.getTag();
        } catch (Exception e) {
        }
        return allowed;
    }

    /**
     * Creates a new large native view per call and places it through inflateNativeAds, which does
     * its own null check on the group.
     */
    public static void inflateLargeNativeAds(Context context, ViewGroup group) {
        NativeExpressAdView adView = getInstancesLargeNativeAdView(context);
        inflateNativeAds(context, adView, group);
    }

    /**
     * Same as the large helper but with the larger size; no view is created when the group or
     * context is null.
     */
    public static void inflateLargerNativeAds(Context context, ViewGroup group) {
        if ((group != null) && (context != null)) {
            NativeExpressAdView adView = getInstancesLargerNativeAdView(context);
            inflateNativeAds(context, adView, group);
        }
    }

    /**
     * Puts the one cached banner into group, which must be non-null. The group holds the given
     * visibility until a load result arrives. The listener is replaced on each call so that it
     * refers to the latest group, and it also records the load result in the banner's tag.
     */
    public static void inflateStaticSmartBannerAds(Context context, final ViewGroup group, final int visibility) {
        group.setVisibility(visibility);
        AdView instance = getInstancesStaticSmartBannerAdsView(context);
        group.removeAllViews();
        ViewGroup parent = (ViewGroup) instance.getParent();
        // The cached banner may still sit in a group from an earlier screen, so it is detached
        // before being added.
        if (parent != null) parent.removeView(instance);
        instance.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                DebugLog.D(TAG, "onAdLoaded");
                instance.setTag(true);
                group.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                instance.setTag(false);
                // On failure the group goes back to the caller's fallback visibility, not to a
                // fixed value.
                group.setVisibility(visibility);
                DebugLog.D(TAG, "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                setIsOpeningAds(true);
                if (!NetworkUtil.isConnectInternet(context)) {
                    ToastUtils.show(context, R.string.msg_please_check_internet_connect);
                }
            }
        });
        group.addView(instance);
        // The tag holds whether the banner loaded for an earlier caller; no new load will say so.
        if (Boolean.TRUE.equals(instance.getTag())) {
            group.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the group GONE until the ad loads and sends no display events.
     */
    public static AdView inflateSmartBannerAds(Context context, final ViewGroup group) {
        return inflateSmartBannerAds(context, group, null, View.GONE);
    }

    public interface OnAdsDisplayListener {
        void OnAdsVisible();

        void OnAdsGone();
    }

    /**
     * Builds a new banner on each call and adds it to group, which holds the given visibility
     * until the load ends. If a listener is given, it gets OnAdsVisible on load and OnAdsGone on
     * failure. Returns the banner that was added.
     */
    public static AdView inflateSmartBannerAds(Context context, final ViewGroup group,
                                               final OnAdsDisplayListener listener, final int visibility) {
        group.setVisibility(visibility);
        AdView instance = getInstancesSmartBannerAdsView(context);
        group.removeAllViews();
        ViewGroup parent = (ViewGroup) instance.getParent();
        if (parent != null) parent.removeView(instance);
        instance.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                DebugLog.D(TAG, "onAdLoaded");
                group.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.OnAdsVisible();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                group.setVisibility(visibility);
                if (listener != null) {
                    listener.OnAdsGone();
                }
                DebugLog.D(TAG, "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                setIsOpeningAds(true);
                if (!NetworkUtil.isConnectInternet(context)) {
                    ToastUtils.show(context, R.string.msg_please_check_internet_connect);
                }
            }
        });
        group.addView(instance);
        return instance;
    }

    /**
     * Creates a separate interstitial per call with the gift unit id and starts its load; nothing
     * here shows it. onAdsClosedListener is called without a null check, so it must be non-null.
     */
    public static InterstitialAd getFullScreenAdsGift(Context context, final OnAdsClosedListener onAdsClosedListener) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(admob_id_full_screen_gift);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onAdsClosedListener.onAdClosed();
            }
        });
        ad.loadAd(Constants.ADS_REQUEST);
        return ad;
    }

    /**
     * One interstitial is shared app-wide; the first call creates it and starts loading. The view
     * takes the given visibility while no ad is ready.
     */
    public static InterstitialAd getFullScreenAds(
            Context context, View view, int visibility, OnAdsClosedListener onAdsClosedListener) {
        // Uses the application context, since the static instance outlives the screen that calls
        // this.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context.getApplicationContext());
            interstitialAd.setAdUnitId(admob_id_full_screen);
            interstitialAd.loadAd(Constants.ADS_REQUEST);
        }
        // Shows the current readiness at once, because a load that already finished won't fire
        // onAdLoaded again for the new listener.
        if (interstitialAd.isLoaded()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(visibility);
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (view != null) {
                    view.setVisibility(visibility);
                    // Retries while the count is 0 to 5. That gives six reloads in a row after the
                    // first failure; then the count resets to zero and no reload starts.
                    if (count <= 5) {
                        count++;
                        interstitialAd.loadAd(Constants.ADS_REQUEST);
                    } else {
                        count = 0;
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                count = 0;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial shows only once per load, so a new load starts right after
                // closing. When a callback is given, it runs instead of restoring the view's
                // visibility.
                interstitialAd.loadAd(Constants.ADS_REQUEST);
                if (onAdsClosedListener != null) {
                    onAdsClosedListener.onAdClosed();
                } else {
                    if (view != null) {
                        view.setVisibility(visibility);
                    }
                }
            }
        });


        return interstitialAd;
    }

    /**
     * Shared by initNativeAdsForRecycleView, inflateSmallerNativeAdsForRecycleView and
     * inflateSmallerNativeAdsIntoThemeStore; created by whichever runs first.
     */
    public static ArrayList<NativeExpressAdView> sNativeAdsForList;

    /**
     * Reuses the view cached at pos, or creates one when pos is past the end of the list. A new
     * view is appended at the end, not at pos. With two cached views and pos 5, it lands at index
     * 2, and a later call with pos 5 creates yet another.
     */
    public static void inflateSmallerNativeAdsIntoThemeStore(Context context, ViewGroup group, int pos) {
        if (sNativeAdsForList == null) {
            sNativeAdsForList = new ArrayList<>();
        }

        NativeExpressAdView adView;
        if (pos >= sNativeAdsForList.size()) {
            adView = getInstancesSmallerNativeAdView(context);
            sNativeAdsForList.add(adView);
        } else {
            adView = sNativeAdsForList.get(pos);
        }

        // A view still loading is attached only when it finishes; its earlier listener is
        // replaced, so this one sets the tag that the recycler helper reads.
        if (adView.isLoading()) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setTag(true);
                    group.removeAllViews();
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }
                    group.addView(adView);
                }
            });
        } else {
            // A view that has finished loading, whether it succeeded or failed, is attached
            // straight away.
            group.removeAllViews();
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            group.addView(adView);
        }
    }

    /**
     * Turn cursor for inflateSmallerNativeAdsForRecycleView; it is wrapped before each use.
     */
    private static int indexItemAdsRecycleView = 0;

    /**
     * Per-instance cache, unlike the static list, so each AdsUtils object keeps its own views by
     * position.
     */
    private ArrayList<NativeExpressAdView> mAdViews = new ArrayList<>();

    /**
     * Same position cache as the theme store helper, but on the instance list. Its waiting
     * listener replaces the factory one and never sets the tag, so a view placed this way keeps
     * tag false unless another listener marks it.
     */
    public void inflateSmallNativeAdsIntoList(Context context, ViewGroup frameLayout, int pos) {
        NativeExpressAdView adView;
        if (pos >= mAdViews.size()) {
            adView = getInstancesSmallerNativeAdView(context);
            mAdViews.add(adView);
        } else {
            adView = mAdViews.get(pos);
        }
        if (adView.isLoading()) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    frameLayout.removeAllViews();
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }
                    frameLayout.addView(adView);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    setIsOpeningAds(true);
                    if (!NetworkUtil.isConnectInternet(context)) {
                        ToastUtils.show(context, R.string.msg_please_check_internet_connect);
                    }
                }
            });
        } else {
            frameLayout.removeAllViews();
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            frameLayout.addView(adView);
        }
    }

    /**
     * Stores the flag in Paper storage under KEY_IS_OPENING_ADS; every call in this class passes
     * true.
     */
    public static void setIsOpeningAds(boolean status) {
        Paper.book().write(Constants.KEY_IS_OPENING_ADS, status);
    }
}
