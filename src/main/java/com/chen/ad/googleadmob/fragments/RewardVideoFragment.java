/*
 * Shows a rewarded video from the single RewardedVideoAd instance returned by MobileAds, with this
 * fragment as its listener. Loads run on a main-looper handler: one shortly after the view is
 * created, one when showAD finds nothing ready and one after each close. bIsGetReward is cleared
 * in showAD, set by onRewarded and reported to watchVedioResultGetResult when the video closes.
 */
package com.chen.ad.googleadmob.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chen.ad.common.GameAdFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardVideoFragment extends GameAdFragment implements RewardedVideoAdListener {

	private String unitID = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
	private RewardedVideoAd rewardedVideoAd;
	
	View addView = null;
	protected boolean bIsGetReward = false;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {
		// A repeat call returns the same placeholder without resetting the listener or queuing
		// another load.
		if(addView != null)
			return addView;
		addView = new View(getActivity());
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedVideoAd.setRewardedVideoAdListener(this);
        mChildThreadHandler = new Handler(Looper.getMainLooper(), new LoadADCallBack());
		loadDelayTime(100);
		return addView;
	}
	
	protected static final int MSG_LOAD_READWARD_AD = 1000;
	Handler mChildThreadHandler;
	protected void loadDelayTime(long delayTime){
		mChildThreadHandler.sendEmptyMessageDelayed(MSG_LOAD_READWARD_AD, delayTime);
	}
	
	class LoadADCallBack implements Handler.Callback{
		@Override
		public boolean handleMessage(Message msg) {
			loadAD();
			return false;
		}
	}
	
	protected void loadAD() {
		// The request is skipped if an ad is already loaded, so repeated messages do not replace a
		// ready ad.
		if (!rewardedVideoAd.isLoaded())
			rewardedVideoAd.loadAd(unitID, new AdRequest.Builder().build());
	}

	@Override
    public void onRewardedVideoAdLoaded() {
		System.out.println("onRewardedVideoAdLoaded");
    }

	@Override
    public void onRewardedVideoAdOpened() {
		System.out.println("onRewardedVideoAdOpened");
    }

	@Override
    public void onRewardedVideoStarted() {
		System.out.println("onRewardedVideoStarted");
    }

	@Override
    public void onRewardedVideoAdClosed() {
		// The next load is queued before the result is reported and the fragment is hidden. The
		// flag holds whatever onRewarded set during this showing.
		loadDelayTime(100);
        watchVedioResultGetResult(bIsGetReward);
        hideAD();
    }

	@Override
    public void onRewarded(RewardItem reward) {
		System.out.println("onRewarded");
		bIsGetReward = true;
    }

	@Override
    public void onRewardedVideoAdLeftApplication() {
		System.out.println("onRewardedVideoAdLeftApplication");
    }

	@Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
		// A failed load is only logged. The next attempt comes from showAD or from a close.
		System.out.println("onRewardedVideoAdFailedToLoad");
    }
	
	@Override
    public void onRewardedVideoCompleted() {
		System.out.println("onRewardedVideoCompleted");
    }

	@Override
	public boolean showAD(int nADID) {
		// The flag is cleared before the loaded check, so a result never carries over from an
		// earlier video, even when this call fails.
		bIsGetReward = false;
		if(!rewardedVideoAd.isLoaded()){
			loadDelayTime(100);
			return false;
		}
		rewardedVideoAd.show();
		return true;
	}

	@Override
	public void hidADHandler() {
		if(isVisible())
			getActivity().getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
	}
}
