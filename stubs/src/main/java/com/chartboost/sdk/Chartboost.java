// Stand-in for Chartboost's Chartboost: caches locations at once and "shows" by posting callbacks.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Context context, String appId, String appSignature) {
        Log.d(TAG, "startWithAppId " + appId);
    }

    public static void setActivityCallbacks(boolean enabled) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void setActivityAttrs(Activity activity) {
    }

    public static void setDelegate(ChartboostDelegate newDelegate) {
        delegate = newDelegate;
    }

    public static void cacheInterstitial(String location) {
        interstitials.add(location);
        post(() -> tell(d -> d.didCacheInterstitial(location)));
    }

    public static void cacheRewardedVideo(String location) {
        rewardedVideos.add(location);
        post(() -> tell(d -> d.didCacheRewardedVideo(location)));
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!interstitials.remove(location)) {
            return;
        }
        post(() -> {
            tell(d -> d.didDisplayInterstitial(location));
            tell(d -> d.didDismissInterstitial(location));
            tell(d -> d.didCloseInterstitial(location));
            interstitials.add(location);
            tell(d -> d.didCacheInterstitial(location));
        });
    }

    public static void showRewardedVideo(String location) {
        if (!rewardedVideos.remove(location)) {
            return;
        }
        post(() -> {
            tell(d -> d.didDisplayRewardedVideo(location));
            tell(d -> d.didCompleteRewardedVideo(location, 1));
            tell(d -> d.didDismissRewardedVideo(location));
            tell(d -> d.didCloseRewardedVideo(location));
            rewardedVideos.add(location);
            tell(d -> d.didCacheRewardedVideo(location));
        });
    }

    // Reads the delegate at the moment of the callback; a null delegate gets nothing.
    private static void tell(Consumer<ChartboostDelegate> callback) {
        ChartboostDelegate d = delegate;
        if (d != null) {
            callback.accept(d);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
