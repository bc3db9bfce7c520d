package com.chen.ad.googleadmob.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chen.ad.common.GameAdFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerFragment extends GameAdFragment {
	AdView mAdView = null;
	String unitID = "YOUR_BANNER_AD_UNIT_ID";
	RelativeLayout adBgLayout = null;
	boolean bIsCanShow = false;
	public int nViewX = 0, nViewY = 0, nViewWidth = 0, nViewHeight = 0;
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {
		// A second call returns the existing layout with its ad view and does not build a new one
		// or schedule another load.
		if(mAdView != null)
			return adBgLayout;
		mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(unitID);
        
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            	System.out.println("BannerFragment:onAdLoaded");
            	bIsCanShow = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            	System.out.println("BannerFragment:onAdFailedToLoad");
            	bIsCanShow = false;
            	// A failed load retries after 5 seconds. This repeats for as long as loads keep
            	// failing.
            	reloadDelayTime(5000);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            	System.out.println("BannerFragment:onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            	System.out.println("BannerFragment:onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            	System.out.println("BannerFragment:onAdClosed");
            }
        });
        adBgLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams fParam = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        // This pins the container to the bottom of its parent. It spans the full width, and its
        // height follows the banner.
        fParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adBgLayout.setLayoutParams(fParam);
        adBgLayout.addView(mAdView);
        
        // The handler runs on the main looper, so reload() and loadAd() run on the main thread.
        // The message code 1000 is only a placeholder, because the callback ignores it.
        mChildThreadHandler = new Handler(Looper.getMainLooper(), new LoadADCallBack());
		// The first load starts 100 ms after the view is created.
		reloadDelayTime(100);
		return adBgLayout;
	}
	
	Handler mChildThreadHandler;
	/**
	 * This works only after onCreateView has created the handler. Before that, mChildThreadHandler
	 * is null.
	 */
	public void reloadDelayTime(int delayTime) {
		mChildThreadHandler.sendEmptyMessageDelayed(1000, delayTime);
	}
	
	class LoadADCallBack implements Handler.Callback{
		@Override
		public boolean handleMessage(Message msg) {
			reload();
			// Returning false lets the plain Handler also handle the message. Its default handling
			// does nothing.
			return false;
		}
	}
	
	public void reload(){
		AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice("YOUR_TEST_DEVICE_ID")
	            .build();
		mAdView.loadAd(adRequest);
	}
	
	@Override
	public boolean getIsCanShow() {
		return true;
	}

	@Override
	public boolean showAD(int nADID) {
		if(mAdView == null) {
			hideAD();
			return false;
		}
		upViewInfo();
		// The fragment is shown only when hidden. commitAllowingStateLoss avoids an exception once
		// the activity has saved its state.
		if(isHidden())
			getActivity().getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
		return true;
	}

	@Override
	public void setViewInfo(int nX, int nY, int nWidth, int nHeight) {
		nViewX = nX;
		nViewY = nY;
		nViewWidth = nWidth;
		nViewHeight = nHeight;
		upViewInfo();
	}
	
	public void upViewInfo() {
		if(mAdView == null)
			return;
		if(nViewWidth == 0 || nViewHeight == 0)
			return;
	}
	
	@Override
	public void hidADHandler() {
		if(isVisible())
			getActivity().getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
	}

	@Override
	public float getAdViewHeight() {
		// This is 0 before the view exists, and also until the banner has been laid out.
		if(mAdView == null)
			return 0;
		return mAdView.getHeight();
	}
	
    @Override
    public void onPause() {
    	// The ad is paused before super.onPause() and resumed after super.onResume(), so it runs
    	// only while the fragment is active.
    	if(mAdView != null)
    		mAdView.pause();
        super.onPause();
    }
        
    @Override
    public void onResume() {
        super.onResume();
        if(mAdView != null)
        	mAdView.resume();
    }
        
    @Override
    public void onDestroy() {
    	// The ad view is destroyed, and queued loads dropped, before the fragment finishes tearing
    	// down.
    	if(mAdView != null)
         mAdView.destroy();
    	if(mChildThreadHandler != null)
    		mChildThreadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
