// Stand-in for what Audience Network's InterstitialAd and RewardedVideoAd share here: a load that
// answers loaded at once, and a show that plays the ad through; callbacks are posted.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class StandInAd<L> implements Ad {
    private L listener;
    private boolean loaded;

    public LoadConfigBuilder<L> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadConfig<L> config) {
        listener = config.listener;
        loadAd();
    }

    /** Loads again with the listener given before. */
    public void loadAd() {
        loaded = true;
        L l = listener;
        if (l != null) {
            post(() -> onLoaded(l));
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        L l = listener;
        if (l != null) {
            post(() -> onPlayed(l));
        }
        return true;
    }

    public void destroy() {
        loaded = false;
    }

    abstract void onLoaded(L listener);

    abstract void onPlayed(L listener);

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class LoadConfigBuilder<L> {
        private L listener;

        public LoadConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return new LoadConfig<>(listener);
        }
    }

    public static class LoadConfig<L> {
        private final L listener;

        private LoadConfig(L listener) {
            this.listener = listener;
        }
    }
}
