package com.chen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chen.GameStart;
import com.chen.ad.chartboost.ChartboostAd;
import com.chen.ad.common.AdListenerInterface;
import com.chen.ad.googleadmob.GoogleAdmobAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import gamenative.NativeCalls;

@RunWith(RobolectricTestRunner.class)
public class AdsApiTest {

    private ActivityController<AppActivity> mGame;
    private ViewGroup mContentView;

    @Before
    public void setUp() {
        GameStart.reset();
        mGame = GameStart.start();
        mContentView = mGame.get().findViewById(android.R.id.content);
        // Cleared after the start so each test sees only the native calls it causes.
        NativeCalls.CALLS.clear();
    }

    /** The program's own instance of an ad network, as AdsApi made it. */
    public static <T> T adOf(Class<T> type) {
        // Returns the first match in list order; a network that failed to load raises
        // AssertionError instead of returning null.
        for (AdListenerInterface ad : AdsApi.mAdListeners) {
            if (type.isInstance(ad)) {
                return type.cast(ad);
            }
        }
        throw new AssertionError(type + " not made by AdsApi");
    }

    @Test
    public void interstitialsShowOnEachNetworkAndAgainAfterTheFirstClosed() {
        // The AdsApi call ends at the first network that accepts. Each network is then asked
        // directly twice, with 15 seconds of looper time after each request, so a closed
        // interstitial must show again.
        assertTrue(AdsApi.showInterstitial(0));
        GameStart.idle(15000);
        for (AdListenerInterface ad : AdsApi.mAdListeners) {
            assertTrue(ad.getClass().getSimpleName(), ad.showInterstitial(0));
            GameStart.idle(15000);
            assertTrue(ad.getClass().getSimpleName(), ad.showInterstitial(0));
            GameStart.idle(15000);
        }
    }

    @Test
    public void rewardedVideosShowOnEachNetworkAndRewardTheGame() {
        for (AdListenerInterface ad : AdsApi.mAdListeners) {
            // Each network on its own must give exactly one nativePlayRewardResult(1), so the log
            // is cleared for each one.
            NativeCalls.CALLS.clear();
            assertTrue(ad.getClass().getSimpleName(), ad.showRewardVedio());
            GameStart.idle(2000);
            assertEquals(ad.getClass().getSimpleName(), Arrays.asList("nativePlayRewardResult(1)"), NativeCalls.CALLS);
        }
        NativeCalls.CALLS.clear();
        assertTrue(AdsApi.showRewardVideo());
        GameStart.idle(2000);
        assertEquals(Arrays.asList("nativePlayRewardResult(1)"), NativeCalls.CALLS);
    }

    @Test
    public void chartboostFollowsTheGameActivityWhenItIsMadeAgain() {
        // recreate replaces the activity with a new instance, and the network's private mActivity
        // must then point at that new one.
        mGame.recreate();
        assertSame(mGame.get(), ReflectionHelpers.getField(adOf(ChartboostAd.class), "mActivity"));
    }

    @Test
    public void aVideoClosedBeforeItsRewardGivesMinusOne() {
        // Closing without a reward on these two networks must give -1 once each.
        adOf(GoogleAdmobAd.class).onRewardedVideoAdClosed();
        adOf(ChartboostAd.class).delegate.didCloseRewardedVideo("Game Screen");
        GameStart.idle(100);
        assertEquals(Collections.nCopies(2, "nativePlayRewardResult(-1)"), NativeCalls.CALLS);
    }

    @Test
    public void theBannerLoadsShowsHidesAndReportsItsHeight() {
        assertFalse(AdsApi.getIsCanShowBanner());
        assertTrue(AdsApi.loadBanner(0, 0));
        GameStart.idle(100);
        assertTrue(AdsApi.getIsCanShowBanner());
        // GoogleAdmobAd's banner, in the layer it lays over the game.
        View banner = ((ViewGroup) mContentView.getChildAt(1)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        // Expects 50 dp converted to pixels, within one pixel; for example, density 2 expects 100,
        // and 99 to 101 pass.
        assertEquals(50 * banner.getResources().getDisplayMetrics().density, AdsApi.getBannerViewHeight(), 1);

        AdsApi.hideBanner(false);
        GameStart.idle(100);
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdsApi.hideBanner(true);
        GameStart.idle(100);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void theNativeAdRefreshesShowsAndHides() {
        // Before refreshNative no native ad is ready, so no network accepts showNative.
        assertFalse(AdsApi.showNative(0, 0, 300, 200));
        AdsApi.refreshNative();
        GameStart.idle(100);
        assertTrue(AdsApi.isCanShowNative());
        assertTrue(AdsApi.showNative(10, 20, 300, 200));
        GameStart.idle(100);
        // GoogleAdmobAd's native view, over the game in the banner's layer.
        View nativeAd = ((ViewGroup) mContentView.getChildAt(1)).getChildAt(1);
        assertTrue(nativeAd instanceof UnifiedNativeAdView);
        assertTrue(nativeAd.isAttachedToWindow());
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        // getX and getY give floats and the size gives ints, so the expected list mixes the two
        // types.
        assertEquals(Arrays.asList(10f, 20f, 300, 200),
                Arrays.asList(nativeAd.getX(), nativeAd.getY(), nativeAd.getWidth(), nativeAd.getHeight()));
        AdsApi.hideNative(true);
        GameStart.idle(100);
        assertEquals(View.GONE, nativeAd.getVisibility());
        assertTrue(AdsApi.isCanShowNative());
    }

    @Test
    public void bannerAndNativeReadinessAreKeptApart() {
        AdsApi.loadBanner(0, 0);
        GameStart.idle(100);
        AdsApi.refreshNative();
        // Straight after refreshNative the native ad is not ready yet, while the earlier banner
        // load stays ready.
        assertFalse(AdsApi.isCanShowNative());
        assertTrue(AdsApi.getIsCanShowBanner());

        GameStart.idle(100);
        // Once the native ad has loaded, a new banner load with one looper task run clears banner
        // readiness and leaves native readiness set, so each flag follows only its own load.
        AdsApi.loadBanner(0, 0);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(AdsApi.getIsCanShowBanner());
        assertTrue(AdsApi.isCanShowNative());
    }
}
