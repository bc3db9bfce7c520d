// Stand-in for Audience Network's InterstitialAd: loads at once; shown, it is displayed, then
// dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    void onLoaded(InterstitialAdListener listener) {
        listener.onAdLoaded(this);
    }

    @Override
    void onPlayed(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
