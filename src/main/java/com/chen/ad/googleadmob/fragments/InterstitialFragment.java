/*
 * Preloads and shows interstitial ads, one per unit id from AdConfigInfo. Creating the view builds
 * every InterstitialAd; a main-looper handler then turns a single load-all message into per-slot
 * load messages spaced one second apart. Each slot's listener queues a fresh load of that same
 * slot five seconds after its ad is closed or fails to load, so slots refill independently. showAD
 * displays a loaded slot and shows this fragment, whose own view is an empty placeholder.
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

import com.chen.ad.AdConfigInfo;
import com.chen.ad.common.GameAdFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialFragment extends GameAdFragment{

	/**
	 * There is one InterstitialAd per configured unit id. Slot i in interstitialAds always matches
	 * unitId[i].
	 */
	private String[] unitId = AdConfigInfo.mGoogleAdmobInfo_Interstitial_unitIDs;
	private InterstitialAd[] interstitialAds;
	View addView = null;
	int nFaileCount = 0;
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {
		// A repeat call keeps the existing placeholder and ads, so no second set of ads or burst
		// of loads is made.
		if(addView != null)
			return addView;
		addView = new View(getActivity());
		initAD();
		// The handler must exist before sendLoadAllADDelaytime posts to it, and initAD runs first
		// so that loadAD finds the array filled.
		mChildThreadHandler = new Handler(Looper.getMainLooper(), new LoadADCallBack());
		sendLoadAllADDelaytime(100);
		return addView;
	}

	protected void sendLoadAllADDelaytime(long lTime){
		mChildThreadHandler.sendEmptyMessageDelayed(MSG_LOAD_ALL_AD, lTime);
	}
	
	protected void sendLoadADDelaytime(int lIndex,long lTime){
		Message fMsg = mChildThreadHandler.obtainMessage();
		// arg1 carries the slot index, which handleMessage passes on to loadAD.
		fMsg.what = MSG_LOAD_AD;
		fMsg.arg1 = lIndex;
		mChildThreadHandler.sendMessageDelayed(fMsg, lTime);
	}
	
	protected static final int MSG_LOAD_ALL_AD = 1000;
	protected static final int MSG_LOAD_AD = MSG_LOAD_ALL_AD+1;
	
	Handler mChildThreadHandler;
	class LoadADCallBack implements Handler.Callback{
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD_ALL_AD:
				loadAllAD();
				break;
			case MSG_LOAD_AD:
				loadAD(msg.arg1);
				break;
			default:
				break;
			}
			return false;
		}
	}
	/**
	 * Lets each anonymous listener in initAD remember the slot it serves, so it reloads by mIndex.
	 */
	public class MyAListener extends AdListener{
		public int mIndex = 0;
		public MyAListener(int lIndex) {
			super();
			mIndex = lIndex;
		}
	}
	
	protected void initAD() {
		interstitialAds = new InterstitialAd[unitId.length];
		for (int i = 0; i < unitId.length; i++) {
			InterstitialAd interstitialAd = new InterstitialAd(getActivity());
			interstitialAd.setAdUnitId(unitId[i]);
			
			MyAListener lMyAListener = new MyAListener(i) {
				@Override
				public void onAdClosed() {
					sendLoadADDelaytime(mIndex, 5000);
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					sendLoadADDelaytime(mIndex, 5000);
				}
			};
			
			interstitialAd.setAdListener(lMyAListener);
			interstitialAds[i] = interstitialAd;
		}
	}
	
	protected void loadAllAD() {
		for (int i = 0; i < unitId.length; i++) {
			// The loads are staggered by index. With three units, slots 0, 1 and 2 load after 0,
			// 1000 and 2000 ms.
			sendLoadADDelaytime(i, i*1000);
		}
	}
	
	protected void loadAD(int index) {
		// An index outside the array is ignored, and no load is made.
		if (index >= 0 && index < interstitialAds.length) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAds[index].loadAd(adRequest);
		}
	}

	@Override
	public boolean getIsCanShow() {
		return true;
	}

	@Override
	public boolean showAD(int nADID) {
		// nADID is an index into unitId. An unknown index hides the fragment and reports failure.
		if (nADID < 0 || nADID >= unitId.length){
			hideAD();
			return false;
		}
			InterstitialAd interstitialAd = interstitialAds[nADID];
			// A slot that has not finished loading is treated like an unknown index: the fragment
			// is hidden and the call reports failure.
			if (interstitialAd == null || !interstitialAd.isLoaded()){
				hideAD();
				return false;
			}
			interstitialAd.show();
			getActivity().getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
			return true;
	}
	
	@Override
	public void hidADHandler() {
		if(isVisible())
			getActivity().getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
	}
}
