/*
 * Checks AdsUtils under Robolectric, where each ad load is answered by a task on the main looper:
 * a load succeeds with a connected network and fails with none. Each test starts from a fresh
 * activity, clears the Paper flag and resets AdsUtils' static caches by reflection. It then calls
 * a helper, idles the looper and checks the container's children and visibility, the shared
 * caches, or the callbacks collected in heard. Going offline before the idle is how a test makes a
 * load fail.
 */
package vn.com.velletec.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.paperdb.Paper;
import vn.com.photoeditorsdk.R;
import vn.com.velletec.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilsTest {

    private Activity activity;
    /**
     * Holds listener callbacks in the order they came; JUnit 4 makes a new test instance for each
     * method, so every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Paper.init(activity);
        // Deleted so that the flag reads as its false default until a click writes it.
        Paper.book().delete(Constants.KEY_IS_OPENING_ADS);
        // AdsUtils' static state outlives a test in the same sandbox: each test starts from none.
        reset("sStaticAdView", null);
        reset("interstitialAd", null);
        reset("count", 0);
        reset("indexItemAdsRecycleView", 0);
        // This cache is public, so it is cleared directly and not through reflection.
        AdsUtils.sNativeAdsForList = null;
    }

    /**
     * Looks the field up by its name, so renaming a static field in AdsUtils makes setUp throw
     * NoSuchFieldException for every test; passing null as the target works because the fields are
     * static.
     */
    private static void reset(String name, Object value) throws Exception {
        Field field = AdsUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private void goOffline() {
        // The answer checks the network when its task runs, so this also fails loads that were
        // requested before the call but are not yet answered.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    // The stand-in answers loads on the main looper.
    private static void answerLoads() {
        // idle() runs only tasks that are already due; delayed posts such as the exit ad's show
        // need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdsUtils.OnAdsClosedListener closeHeard() {
        return new AdsUtils.OnAdsClosedListener() {
            @Override
            public void onAdClosed() {
                heard.add("closed");
            }
        };
    }

    /**
     * isLoading being true proves the factory already called loadAd; no idle has run yet, so the
     * answer is still pending.
     */
    private static void assertAd(String unitId, int width, int height, NativeExpressAdView adView) {
        assertEquals(unitId, adView.getAdUnitId());
        assertEquals(width, adView.getAdSize().getWidth());
        assertEquals(height, adView.getAdSize().getHeight());
        assertTrue(adView.isLoading());
    }

    @Test
    public void nativeAdsFillTheContainerAndShowItOnLoad() {
        // The groups start GONE, so a VISIBLE group at the end can only come from the helper's
        // load callback.
        ViewGroup[] groups = new ViewGroup[4];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = new FrameLayout(activity);
            groups[i].setVisibility(View.GONE);
        }
        AdsUtils.inflateSmallNativeAds(activity, groups[0]);
        AdsUtils.inflateSmallNativeAdsMain(activity, groups[1]);
        AdsUtils.inflateLargeNativeAds(activity, groups[2]);
        AdsUtils.inflateLargerNativeAds(activity, groups[3]);
        // Both large helpers use the same unit id; only their sizes differ.
        String[] ids = {BannerAdsId.admob_id_native_ads_small, BannerAdsId.admob_id_native_ads_small_main,
                BannerAdsId.admob_id_large_native, BannerAdsId.admob_id_large_native};
        answerLoads();
        for (int i = 0; i < groups.length; i++) {
            assertEquals(1, groups[i].getChildCount());
            assertEquals(ids[i], ((NativeExpressAdView) groups[i].getChildAt(0)).getAdUnitId());
            assertEquals(View.VISIBLE, groups[i].getVisibility());
        }
    }

    @Test
    public void nativeAdFactoriesHandBackLoadingViewsOfTheirSizeAndId() {
        assertAd(BannerAdsId.admob_id_native_ads_small, Constants.DEFAULT_ADS_WIDTH, Constants.DEFAULT_ADS_HEIGHT,
                AdsUtils.getInstancesSmallNativeAdView(activity));
        assertAd(BannerAdsId.admob_id_native_ads_small_main, Constants.DEFAULT_ADS_WIDTH, Constants.DEFAULT_ADS_HEIGHT,
                AdsUtils.getInstancesSmallNativeAdViewMain(activity));
        assertAd(BannerAdsId.admob_id_large_native, 300, 260, AdsUtils.getInstancesLargeNativeAdView(activity));
        assertAd(BannerAdsId.admob_id_large_native, 320, 280, AdsUtils.getInstancesLargerNativeAdView(activity));
        assertAd(BannerAdsId.admob_id_large_native, 320, 460, AdsUtils.getInstancesBiggestNativeAdView(activity));
    }

    @Test
    public void failedNativeAdLeavesItsContainerInvisible() {
        goOffline();
        ViewGroup group = new FrameLayout(activity);
        AdsUtils.inflateSmallNativeAds(activity, group);
        answerLoads();
        // INVISIBLE and not GONE, so a failed small native ad still takes up its space in the
        // layout.
        assertEquals(View.INVISIBLE, group.getVisibility());
    }

    @Test
    public void nullContainerViewOrContextDoesNothing() {
        // Each call passes one null argument; none may throw, add a child or create the list pool.
        ViewGroup group = new FrameLayout(activity);
        AdsUtils.inflateNativeAds(activity, null, group);
        AdsUtils.inflateNativeAds(activity, AdsUtils.getInstancesSmallNativeAdView(activity), null);
        AdsUtils.inflateLargeNativeAds(activity, null);
        AdsUtils.inflateLargerNativeAds(null, group);
        AdsUtils.inflateSmallerNativeAdsForRecycleView(null, group);
        AdsUtils.inflateSmallerNativeAdsForRecycleView(activity, null);
        // Idled so that any answer already posted would have run before the child count is
        // checked.
        answerLoads();
        assertEquals(0, group.getChildCount());
        assertNull(AdsUtils.sNativeAdsForList);
    }

    @Test
    public void exitAdShowsHalfASecondAfterItLoads() {
        NativeExpressAdView exit = AdsUtils.initAdViewExit(activity);
        activity.setContentView(exit);
        assertEquals(BannerAdsId.admob_native_id_exist_app, exit.getAdUnitId());
        // The view is hidden from the moment it is created, before any load answers.
        assertEquals(View.GONE, exit.getVisibility());
        answerLoads();
        assertEquals(View.GONE, exit.getVisibility());
        // The show is posted 500 ms after onAdLoaded: at 499 ms it has not run, and one more
        // millisecond runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(View.GONE, exit.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, exit.getVisibility());
    }

    @Test
    public void exitAdStaysGoneWhenItFails() {
        goOffline();
        NativeExpressAdView exit = AdsUtils.initAdViewExit(activity);
        activity.setContentView(exit);
        // A full second is well past the delay, so the check proves a failed load never schedules
        // the show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, exit.getVisibility());
    }

    @Test
    public void sharedBannerMovesIntoEachNewContainer() {
        ViewGroup first = new FrameLayout(activity);
        ViewGroup second = new FrameLayout(activity);
        // The given visibility, here INVISIBLE, is applied to the container while the shared
        // banner loads.
        AdsUtils.inflateStaticSmartBannerAds(activity, first, View.INVISIBLE);
        // Returns the one static banner, the same view that the container received.
        AdView banner = AdsUtils.getInstancesStaticSmartBannerAdsView(activity);
        assertEquals(BannerAdsId.admob_id_banner_ads_unit, banner.getAdUnitId());
        assertSame(banner, first.getChildAt(0));
        assertEquals(View.INVISIBLE, first.getVisibility());
        answerLoads();
        assertEquals(View.VISIBLE, first.getVisibility());

        // Already loaded for the first screen: the second one shows it without a new load.
        AdsUtils.inflateStaticSmartBannerAds(activity, second, View.GONE);
        // A view can have only one parent, and Android throws IllegalStateException when a child
        // with a parent is added, so the helper detaches the banner from the first container
        // before moving it.
        assertEquals(0, first.getChildCount());
        assertSame(banner, second.getChildAt(0));
        assertEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void failedSharedBannerPutsItsContainerBackToTheGivenVisibility() {
        goOffline();
        ViewGroup group = new FrameLayout(activity);
        AdsUtils.inflateStaticSmartBannerAds(activity, group, View.INVISIBLE);
        // Set to VISIBLE by hand so that a final INVISIBLE can only come from the failure callback
        // putting back the given value.
        group.setVisibility(View.VISIBLE);
        answerLoads();
        assertEquals(View.INVISIBLE, group.getVisibility());
    }

    @Test
    public void freshBannerEachCallTellsTheListener() {
        AdsUtils.OnAdsDisplayListener listener = new AdsUtils.OnAdsDisplayListener() {
            @Override
            public void OnAdsVisible() {
                heard.add("visible");
            }

            @Override
            public void OnAdsGone() {
                heard.add("gone");
            }
        };
        ViewGroup group = new FrameLayout(activity);
        // Each call builds a new AdView; the second one replaces the first in the group, yet both
        // loads still answer.
        AdView first = AdsUtils.inflateSmartBannerAds(activity, group, listener, View.INVISIBLE);
        assertEquals(View.INVISIBLE, group.getVisibility());
        AdView second = AdsUtils.inflateSmartBannerAds(activity, group, listener, View.INVISIBLE);
        assertNotSame(first, second);
        assertSame(second, group.getChildAt(0));
        answerLoads();
        assertEquals(View.VISIBLE, group.getVisibility());

        goOffline();
        ViewGroup failing = new FrameLayout(activity);
        AdsUtils.inflateSmartBannerAds(activity, failing, listener, View.INVISIBLE);
        failing.setVisibility(View.VISIBLE);
        answerLoads();
        assertEquals(View.INVISIBLE, failing.getVisibility());
        // Two "visible" entries come from the two connected banners, including the one that was
        // replaced, and one "gone" comes from the failing container.
        assertEquals(List.of("visible", "visible", "gone"), heard);
    }

    @Test
    public void shortBannerFormHidesTheContainerUntilTheAdLoads() {
        ViewGroup group = new FrameLayout(activity);
        // The two-argument form takes no listener and uses GONE as the visibility while waiting.
        AdView banner = AdsUtils.inflateSmartBannerAds(activity, group);
        assertEquals(BannerAdsId.admob_id_banner_ads_unit, banner.getAdUnitId());
        assertEquals(View.GONE, group.getVisibility());
        answerLoads();
        assertEquals(View.VISIBLE, group.getVisibility());
    }

    @Test
    public void listSlotsRotateThroughLoadedPoolViewsAndSkipUnloadedOnes() {
        // Builds MAX_NATIVE_ADS_IN_LIST views, here 3, and starts each one loading.
        AdsUtils.initNativeAdsForRecycleView(activity);
        List<NativeExpressAdView> pool = AdsUtils.sNativeAdsForList;
        assertEquals(Constants.MAX_NATIVE_ADS_IN_LIST, pool.size());
        ViewGroup slot = new FrameLayout(activity);
        // No view has loaded yet, so nothing is shown; the call still moves the rotation index
        // past view 0.
        AdsUtils.inflateSmallerNativeAdsForRecycleView(activity, slot);
        assertEquals(0, slot.getChildCount());
        answerLoads();
        // View 1 failed to load: its slot stays empty and the next slots go on with views 2 and 0.
        pool.get(1).setTag(false);
        // The index stands at 1 after the call above: view 1 is skipped, then come views 2 and 0,
        // then the index wraps to 1, which is skipped again; -1 means the slot stays empty.
        int[] expected = {-1, 2, 0, -1};
        for (int index : expected) {
            slot = new FrameLayout(activity);
            AdsUtils.inflateSmallerNativeAdsForRecycleView(activity, slot);
            assertSame(index < 0 ? null : pool.get(index), slot.getChildAt(0));
        }
    }

    @Test
    public void listPoolIsFilledOrRebuiltOnlyWhenShort() {
        ViewGroup slot = new FrameLayout(activity);
        // With no pool yet, the recycler helper starts one with a single view and shows nothing
        // until that view loads.
        AdsUtils.inflateSmallerNativeAdsForRecycleView(activity, slot);
        assertEquals(1, AdsUtils.sNativeAdsForList.size());
        assertEquals(0, slot.getChildCount());
        NativeExpressAdView partial = AdsUtils.sNativeAdsForList.get(0);
        // A pool shorter than MAX_NATIVE_ADS_IN_LIST is dropped and rebuilt from new views, not
        // topped up.
        AdsUtils.initNativeAdsForRecycleView(activity);
        assertEquals(Constants.MAX_NATIVE_ADS_IN_LIST, AdsUtils.sNativeAdsForList.size());
        assertFalse(AdsUtils.sNativeAdsForList.contains(partial));
        List<NativeExpressAdView> full = new ArrayList<>(AdsUtils.sNativeAdsForList);
        // A full pool is kept as it is, with the same views in the same order.
        AdsUtils.initNativeAdsForRecycleView(activity);
        assertEquals(full, AdsUtils.sNativeAdsForList);
    }

    @Test
    public void listAdViewTagSaysWhetherItMayShow() {
        NativeExpressAdView adView = AdsUtils.smallNativeAdsForRecycleView(activity);
        assertEquals(BannerAdsId.admob_id_native_ads_small, adView.getAdUnitId());
        // The load has not answered yet, so the view may not be shown.
        assertFalse(AdsUtils.allowLoadBanner(adView));
        answerLoads();
        assertTrue(AdsUtils.allowLoadBanner(adView));
        // A null tag counts as showable.
        adView.setTag(null);
        assertTrue(AdsUtils.allowLoadBanner(adView));
        // A String tag blocks showing, while a null tag and the state after a successful load
        // allow it.
        adView.setTag("loaded");
        assertFalse(AdsUtils.allowLoadBanner(adView));
    }

    @Test
    public void themeStoreAppendsNewPositionsAndReusesKnownOnes() {
        ViewGroup first = new FrameLayout(activity);
        // Position 0 is new, so a view is appended to the shared pool; the frame gets that view
        // only once it loads.
        AdsUtils.inflateSmallerNativeAdsIntoThemeStore(activity, first, 0);
        NativeExpressAdView adView = AdsUtils.sNativeAdsForList.get(0);
        assertEquals(0, first.getChildCount());
        answerLoads();
        assertSame(adView, first.getChildAt(0));
        // The pool is shared with the recycler helper, which shows the view once it has loaded.
        assertTrue(AdsUtils.allowLoadBanner(adView));

        ViewGroup again = new FrameLayout(activity);
        // A known position reuses its view and moves it out of the first frame.
        AdsUtils.inflateSmallerNativeAdsIntoThemeStore(activity, again, 0);
        assertSame(adView, again.getChildAt(0));
        assertEquals(0, first.getChildCount());

        // Position 7 only appends one more view; the positions in between are not filled, so the
        // pool size is 2.
        AdsUtils.inflateSmallerNativeAdsIntoThemeStore(activity, new FrameLayout(activity), 7);
        assertEquals(2, AdsUtils.sNativeAdsForList.size());
    }

    @Test
    public void listAdsByPositionAreCachedPerObject() {
        // Unlike the static helpers, this one is an instance method, and its cache of positions
        // belongs to the object.
        AdsUtils ads = new AdsUtils();
        ViewGroup frame = new FrameLayout(activity);
        ads.inflateSmallNativeAdsIntoList(activity, frame, 0);
        assertEquals(0, frame.getChildCount());
        answerLoads();
        View adView = frame.getChildAt(0);
        assertTrue(adView instanceof NativeExpressAdView);

        ViewGroup again = new FrameLayout(activity);
        ads.inflateSmallNativeAdsIntoList(activity, again, 0);
        assertSame(adView, again.getChildAt(0));
        ViewGroup other = new FrameLayout(activity);
        // A new AdsUtils has its own cache, so position 0 there gets a different view.
        new AdsUtils().inflateSmallNativeAdsIntoList(activity, other, 0);
        answerLoads();
        assertNotSame(adView, other.getChildAt(0));
    }

    @Test
    public void sharedInterstitialShowsTheViewWhenReadyAndReloadsOnClose() {
        View trigger = new View(activity);
        // The trigger keeps the given visibility until the shared interstitial loads, then becomes
        // VISIBLE.
        InterstitialAd ad = AdsUtils.getFullScreenAds(activity, trigger, View.INVISIBLE, closeHeard());
        assertEquals(BannerAdsId.admob_id_full_screen, ad.getAdUnitId());
        assertEquals(View.INVISIBLE, trigger.getVisibility());
        answerLoads();
        assertEquals(View.VISIBLE, trigger.getVisibility());

        View next = new View(activity);
        // The second call returns the cached ad, and because that ad is already loaded it shows
        // the new trigger at once instead of applying View.GONE.
        assertSame(ad, AdsUtils.getFullScreenAds(activity, next, View.GONE, closeHeard()));
        assertEquals(View.VISIBLE, next.getVisibility());
        ad.show();
        // Only one close is heard although two listeners were passed in.
        assertEquals(List.of("closed"), heard);
        // Closing reloads the ad, and idling answers that load, so the ad is loaded again.
        answerLoads();
        assertTrue(ad.isLoaded());
    }

    @Test
    public void closeWithoutListenerHidesTheTrigger() {
        View trigger = new View(activity);
        InterstitialAd ad = AdsUtils.getFullScreenAds(activity, trigger, View.GONE, null);
        answerLoads();
        // With no listener, closing puts the trigger back to the given visibility, here GONE.
        ad.show();
        assertEquals(View.GONE, trigger.getVisibility());
    }

    @Test
    public void failedInterstitialIsRetriedSixTimesThenStops() {
        goOffline();
        View trigger = new View(activity);
        AdsUtils.getFullScreenAds(activity, trigger, View.INVISIBLE, null);
        // Set to VISIBLE so that a final INVISIBLE can only come from the failure handling.
        trigger.setVisibility(View.VISIBLE);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int loads = 0;
        // Each task is one load answer, and each failure posts the next retry, so this loop counts
        // the loads.
        while (!looper.isIdle()) {
            looper.runOneTask();
            loads++;
        }
        // One first load plus six retries; count was reset to 0 in setUp, and a value left over
        // from another test would change this number.
        assertEquals(7, loads);
        assertEquals(View.INVISIBLE, trigger.getVisibility());
    }

    @Test
    public void giftInterstitialIsNewEachCallAndCallsTheListenerOnClose() {
        InterstitialAd gift = AdsUtils.getFullScreenAdsGift(activity, closeHeard());
        assertEquals(BannerAdsId.admob_id_full_screen_gift, gift.getAdUnitId());
        // Unlike getFullScreenAds, the gift helper keeps no cache, so each call builds a new
        // interstitial.
        assertNotSame(gift, AdsUtils.getFullScreenAdsGift(activity, closeHeard()));
        answerLoads();
        gift.show();
        assertEquals(List.of("closed"), heard);
    }

    @Test
    public void openingAnAdWritesTheFlag() {
        ViewGroup group = new FrameLayout(activity);
        AdsUtils.inflateSmallNativeAds(activity, group);
        answerLoads();
        // The ad has loaded but has not been clicked, so the flag still has its false default.
        assertFalse(Paper.book().read(Constants.KEY_IS_OPENING_ADS, false));
        group.getChildAt(0).performClick();
        assertTrue(Paper.book().read(Constants.KEY_IS_OPENING_ADS, false));
        // Online, opening an ad shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void openingAnAdOfflineShowsTheHint() {
        AdView banner = AdsUtils.inflateSmartBannerAds(activity, new FrameLayout(activity));
        answerLoads();
        // Going offline only after the load leaves the banner loaded, so the click still opens it;
        // the open handler then finds no network and shows the hint.
        goOffline();
        banner.performClick();
        assertEquals(activity.getString(R.string.msg_please_check_internet_connect), ShadowToast.getTextOfLatestToast());
        // The flag is written whether the device is online or not.
        assertTrue(Paper.book().read(Constants.KEY_IS_OPENING_ADS, false));
    }

    @Test
    public void debugLogPrintsNothing() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Both Logcat output, through ShadowLog.stream, and System.out are captured, so any path
        // DebugLog could print through would show in the buffer.
        ShadowLog.stream = new PrintStream(printed);
        System.setOut(new PrintStream(printed));
        try {
            DebugLog.I(DebugLog.TAG, "m");
            DebugLog.i(DebugLog.TAG, "m");
            DebugLog.E(DebugLog.TAG, "m");
            DebugLog.e(DebugLog.TAG, "m");
            DebugLog.D(DebugLog.TAG, "m");
            DebugLog.d(DebugLog.TAG, "m");
            DebugLog.W(DebugLog.TAG, "m");
            DebugLog.w(DebugLog.TAG, "m");
        } finally {
            // Restored in finally so that a failing call cannot leave later tests printing into
            // the buffer.
            System.setOut(out);
            ShadowLog.stream = null;
        }
        assertEquals(0, printed.size());
        // Robolectric's stored log entries are checked as well, since they do not depend on the
        // stream.
        assertTrue(ShadowLog.getLogsForTag(DebugLog.TAG).isEmpty());
    }
}
