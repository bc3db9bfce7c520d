package com.chen.ad.chartboost.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.chen.ad.common.AdFragmentInterface;
import com.chen.ad.common.GameAdFragment;

/**
 * Shows a Chartboost rewarded video and reports through watchVedioResultGetResult whether it was
 * watched to completion.
 */
public class RewardVideoFragment extends GameAdFragment implements AdFragmentInterface {

    /**
     * Must match the location used for caching, checking and showing.
     */
    private String location = "Game Screen";
    private View adView = null;
    /**
     * True only after didCompleteRewardedVideo during the current show. Reset at every showAD.
     */
    private boolean bIsGetReward = false;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState)
    {
        // Reusing the view keeps a recreated view from issuing a second cache request.
        if (adView != null) {
            return adView;
        }
        adView = new View(getActivity());
        // Loading starts with the first view, so a video may be ready by the first showAD.
        Chartboost.cacheRewardedVideo(location);
        return adView;
    }

    @Override
    public boolean showAD(int option)
    {
        // Reset first so a reward from an earlier show is never reported for this one.
        bIsGetReward = false;
        if (!Chartboost.hasRewardedVideo(location)) {
            // No video is ready: a new load starts, the delegate is cleared so no callbacks reach
            // this fragment, and false is returned. No watch result is reported for this attempt.
            Chartboost.cacheRewardedVideo(location);
            Chartboost.setDelegate(null);
            return false;
        }

        // Installed only when a video will actually be shown. It replaces any delegate set
        // earlier.
        Chartboost.setDelegate(delegate);
        Chartboost.showRewardedVideo(location);
        return true;
    }

    @Override
    public void hidADHandler()
    {
        // Clearing the delegate stops close and complete events from reaching a hidden fragment.
        Chartboost.setDelegate(null);
        if (isVisible()) {
            // commitAllowingStateLoss lets the hide run after the activity has saved its state,
            // where commit would throw.
            getActivity().getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    public ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public boolean shouldRequestInterstitial(String location)
        {
            System.out.println("Should request interstitial at " + location + "?");
            return true;
        }
        @Override
        public boolean shouldDisplayInterstitial(String location)
        {
            System.out.println("Should display interstitial at " + location + "?");
            return true;
        }
        @Override
        public void didCacheInterstitial(String location) {
            System.out.println("Interstitial cached at " + location);
        }
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
        {
            System.out.println("Interstitial failed to load at " + location + " with error: " + error.name());
        }
        @Override
        public void willDisplayInterstitial(String location)
        {
            System.out.println("Will display interstitial at " + location);
        }
        @Override
        public void didDismissInterstitial(String location)
        {
            System.out.println("Interstitial dismissed at " + location);
        }
        @Override
        public void didCloseInterstitial(String location) {
            System.out.println("Interstitial closed at " + location);
        }
        @Override
        public void didClickInterstitial(String location)
        {
            System.out.println("Interstitial clicked at " + location);
        }
        @Override
        public void didDisplayInterstitial(String location)
        {
            System.out.println("Interstitial displayed at " + location);
        }
        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
            String locationString = (uri == null) ? "null" : uri;
            System.out.println("Failed to record click " + locationString + ", error: " + error.name());
        }
        @Override
        public boolean shouldDisplayRewardedVideo(String location)
        {
            System.out.println("Should display rewarded video at " + location + "?");
            return true;
        }
        @Override
        public void didCacheRewardedVideo(String location)
        {
            System.out.println("Did cache rewarded video " + location);
        }
        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
        {
            System.out.println("Rewarded Video failed to load at " + location + " with error: " + error.name());
        }

        @Override
        public void didDismissRewardedVideo(String location)
        {
            System.out.println("Rewarded video dismissed at " + location);
        }
        @Override
        public void didCloseRewardedVideo(String location)
        {
            System.out.println("Rewarded video closed at " + location);
            // The fragment is hidden first, then the result is reported. A close without
            // completion reports false.
            hideAD();
            watchVedioResultGetResult(bIsGetReward);
        }
        @Override
        public void didClickRewardedVideo(String location)
        {
            System.out.println("Rewarded video clicked at " + location);
        }
        @Override
        public void didCompleteRewardedVideo(String location, int reward)
        {
            System.out.println("Rewarded video completed at " + location + "for reward: " + reward);
            // Read when didCloseRewardedVideo runs. Only a completion before the close makes the
            // result true.
            bIsGetReward = true;
        }
        @Override
        public void didDisplayRewardedVideo(String location)
        {
            System.out.println("Rewarded video displayed at " + location);
        }
        @Override
        public void willDisplayVideo(String location) {
            System.out.println("Will display video at " + location);
        }
        @Override
        public void didCacheInPlay(String location)
        {
            System.out.println("In Play loaded at " + location);
        }
        @Override
        public void didFailToLoadInPlay(String location, CBError.CBImpressionError error)
        {
            System.out.println("In play failed to load at " + location + ", with error: " + error);
        }
        @Override
        public void didInitialize()
        {
            System.out.println("Chartboost SDK is initialized and ready!");
        }
    };

}
