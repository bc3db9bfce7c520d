package com.chen.ad.chartboost.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.chen.ad.common.GameAdFragment;

/**
 * Shows a Chartboost interstitial at one location. adView is an empty View that only serves as the
 * fragment's view.
 */
public class InterstitialFragment extends GameAdFragment {


    /**
     * Must be the same string in cacheInterstitial, hasInterstitial and showInterstitial. A
     * different location has its own cache.
     */
    private String location = "Game Screen";
    private View adView = null;

    @Override
    public boolean getIsCanShow()
    {
        // Always reports it can show. Whether an ad is loaded is checked in showAD.
        return true;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       Bundle savedInstanceState)
    {
        // Reusing the view keeps a recreated view from issuing a second cache request.
        if (adView != null) {
            return adView;
        }
        adView = new View(getActivity());
        // Loading starts with the first view, so an ad may be ready by the first showAD.
        Chartboost.cacheInterstitial(location);
        return adView;
    }

    @Override
    public boolean showAD(int option)
    {
        // Set before the readiness check, so the delegate is installed even when false is
        // returned. It replaces any delegate set earlier, such as ChartboostAd.delegate.
        Chartboost.setDelegate(delegate);
        if (!Chartboost.hasInterstitial(location)) {
            return false;
        }
        Chartboost.showInterstitial(location);
        return true;
    }

    @Override
    public void hidADHandler()
    {
        // Clearing the delegate stops this fragment's callbacks once it is hidden.
        Chartboost.setDelegate(null);
        if (isVisible()) {
            // commitAllowingStateLoss lets the hide run after the activity has saved its state,
            // where commit would throw.
            getActivity().getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    /**
     * Only logs events. The should* callbacks return true, so the SDK may request and display
     * every interstitial and rewarded video.
     */
    public ChartboostDelegate delegate = new ChartboostDelegate() {

        @Override
        public boolean shouldRequestInterstitial(String location) {
            System.out.println("Should request interstitial at " + location + "?");
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            System.out.println("Should display interstitial at " + location + "?");
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
            System.out.println("Interstitial cached at " + location);
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            System.out.println("Interstitial failed to load at " + location + " with error: " + error.name());
        }

        @Override
        public void willDisplayInterstitial(String location)
        {
            System.out.println("Will display interstitial at " + location);
        }

        @Override
        public void didDismissInterstitial(String location) {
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
        public void didFailToRecordClick(String uri, CBError.CBClickError error)
        {
            // A null uri is logged as the text "null". error is used without a null check.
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
        }
        @Override
        public void didDisplayRewardedVideo(String location)
        {
            System.out.println("Rewarded video displayed at " + location);
        }
        @Override
        public void willDisplayVideo(String location)
        {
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
