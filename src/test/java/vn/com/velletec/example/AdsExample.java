/*
 * Drives the ad helpers the way an app screen would and prints what a user would see. The banner,
 * native and exit-ad containers and a button are added to one layout before any helper runs. The
 * main looper is idled for a second so that pending loads answer, and each view's visibility is
 * printed before and after. It then clicks the banner to show the opened-ad flag that Paper has
 * stored, and shows the interstitial so that its close listener prints.
 */
package vn.com.velletec.example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import io.paperdb.Paper;
import vn.com.velletec.Constants;
import vn.com.velletec.sdk.utils.AdsUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the app that calls this library: a plain screen with containers of its own. Not a test;
 * the README's example command runs it with -Dtest=AdsExample.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag read back at the end lives in Paper, so Paper is set up with this context
        // first.
        Paper.init(activity);
        LinearLayout screen = new LinearLayout(activity);
        FrameLayout bannerContainer = new FrameLayout(activity);
        FrameLayout nativeContainer = new FrameLayout(activity);
        FrameLayout exitContainer = new FrameLayout(activity);
        Button next = new Button(activity);
        screen.addView(bannerContainer);
        screen.addView(nativeContainer);
        screen.addView(exitContainer);
        screen.addView(next);
        activity.setContentView(screen);

        // The banner helper keeps its container GONE until the load answers and then shows it, as
        // the tests check.
        AdView banner = AdsUtils.inflateSmartBannerAds(activity, bannerContainer);
        AdsUtils.inflateSmallNativeAds(activity, nativeContainer);
        // Unlike the inflate helpers, this one returns a view that the caller adds itself; the
        // view stays GONE until half a second after it loads.
        exitContainer.addView(AdsUtils.initAdViewExit(activity));
        // View.GONE is the button's visibility while the shared interstitial loads; the button is
        // shown once the ad has loaded.
        InterstitialAd interstitial = AdsUtils.getFullScreenAds(activity, next, View.GONE,
                new AdsUtils.OnAdsClosedListener() {
                    @Override
                    public void onAdClosed() {
                        System.out.println("interstitial closed: close callback called");
                    }
                });
        System.out.println("before the ads answer: banner " + name(bannerContainer) + ", native "
                + name(nativeContainer) + ", exit ad " + name(exitContainer.getChildAt(0)) + ", next button " + name(next));

        // One second covers both the posted load answers and the exit ad's show, which is delayed
        // by 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("after the ads load: banner " + name(bannerContainer) + ", native "
                + name(nativeContainer) + ", exit ad " + name(exitContainer.getChildAt(0)) + ", next button " + name(next));

        banner.performClick();
        System.out.println("banner opened: flag read back from Paper = "
                + Paper.book().read(Constants.KEY_IS_OPENING_ADS, false));
        // show() does anything only on a loaded ad; the idle above loaded it, so the listener
        // prints.
        interstitial.show();
    }

    private static String name(View view) {
        int visibility = view.getVisibility();
        // Any value other than VISIBLE and GONE is reported as INVISIBLE.
        return visibility == View.VISIBLE ? "VISIBLE" : visibility == View.GONE ? "GONE" : "INVISIBLE";
    }
}
