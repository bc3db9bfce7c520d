// Stand-in for Audience Network's RewardedVideoAd: loads at once; shown, it plays to completion,
// then closes.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd<S2SRewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
    }

    @Override
    void onLoaded(S2SRewardedVideoAdListener listener) {
        listener.onAdLoaded(this);
    }

    @Override
    void onPlayed(S2SRewardedVideoAdListener listener) {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
