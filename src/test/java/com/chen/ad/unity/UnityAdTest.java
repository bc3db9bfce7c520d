/*
 * Drives a failed rewarded-video load straight into the Unity ad's load listener after the game
 * starts, and expects the native side to get one reward result of -1 and nothing else.
 */
package com.chen.ad.unity;

import static org.junit.Assert.assertEquals;

import com.chen.GameStart;
import com.chen.ad.AdsApiTest;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import gamenative.NativeCalls;

@RunWith(RobolectricTestRunner.class)
public class UnityAdTest {

    @Test
    public void aRewardedVideoThatFailsToLoadGivesMinusOne() {
        GameStart.reset();
        GameStart.start();
        AdsApiTest.adOf(UnityAd.class).loadRewardVedioListener.onUnityAdsFailedToLoad(
                "rewardedVideo", UnityAds.UnityAdsLoadError.INTERNAL_ERROR, "no fill");
        // Lets queued work run before the exact-list check.
        GameStart.idle(100);
        assertEquals(Arrays.asList("nativePlayRewardResult(-1)"), NativeCalls.CALLS);
    }
}
