/*
 * Loads one unified native ad at a time and draws it into a layout inflated by name, at a position
 * and size set by the caller. Loads are queued on a handler bound to mHandlerThread's looper. Each
 * load builds a fresh AdLoader with muted video, and a loaded ad is handed to the main looper to
 * fill the view. A failed load starts another load at once, and hiding the fragment also starts
 * one, so the next ad is fetched while it is hidden. getIsCanShow reports true once any ad has
 * loaded.
 */
package com.chen.ad.googleadmob.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chen.ad.common.GameAdFragment;
import com.chen.common.ResourceUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class NativeAdFragment extends GameAdFragment {
	
	private String sUnitID = "YOUR_NATIVE_AD_UNIT_ID";
	UnifiedNativeAdView adView = null;
	UnifiedNativeAd mNativeAd = null;
	
	RelativeLayout bgLayout = null;
	boolean bIsLoading = false;
	public int nViewX = 0, nViewY = 0, nViewWidth = 0, nViewHeight = 0;
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {
		// After the first call the same inflated ad view is returned, and no further load is
		// queued.
		if(adView != null)
			return adView;
		bgLayout = new RelativeLayout(getActivity());
		
		adView = (UnifiedNativeAdView) inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "google_admob_ad_unified"), viewGroup, false);
		// Unlike the other ad fragments, this handler is bound to mHandlerThread's looper rather
		// than the main one, so refreshAd is called on that thread.
		mChildThreadHandler = new Handler(mHandlerThread.getLooper(),new LoadADCallBack());
		loadADDelayTime(100);
		return adView;
	}
	
	protected static final int MSG_LOAD_NATIVE_AD = 1000;
	Handler mChildThreadHandler;
	protected void loadADDelayTime(long delayTime){
		mChildThreadHandler.sendEmptyMessageDelayed(MSG_LOAD_NATIVE_AD, delayTime);
	}
	
	class LoadADCallBack implements Handler.Callback{
		@Override
		public boolean handleMessage(Message msg) {
			refreshAd();
			return false;
		}
	}
	
	private void refreshAd() {
		// Once the fragment is detached there is no activity to build the loader with, so the load
		// is dropped.
		if(getActivity() == null)
			return;
		AdLoader.Builder builder = new AdLoader.Builder(getActivity(), sUnitID);
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				// Views must be populated on the main thread
				Handler fHandler = new Handler(Looper.getMainLooper());
				fHandler.post(new Runnable() {
					@Override
					public void run() {
						populateUnifiedNativeAdView(unifiedNativeAd, adView);
					}
				});
			}
		});

		VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

		builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

		AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                refreshAd();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
				// This flag is set here and never cleared in this class, so after the first
				// success getIsCanShow stays true even across later failures.
				bIsLoading = true;
            }

			@Override
			public void onAdClosed() {
			}
		}).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		upViewInfo();
		VideoController vc = nativeAd.getVideoController();
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		Activity fActivity = getActivity();
		// Asset views are looked up by resource name through ResourceUtil, so the inflated layout
		// must define these ids.
		MediaView mediaView = adView.findViewById(ResourceUtil.getId(fActivity, "ad_media"));
		ImageView mainImageView = adView.findViewById(ResourceUtil.getId(fActivity, "ad_image"));

		// Only one of the media and image views stays visible. Video ads use the MediaView, and
		// other ads use the first image, if there is one.
		if (vc.hasVideoContent()) {
			adView.setMediaView(mediaView);
			mainImageView.setVisibility(View.GONE);
		} else {
			adView.setImageView(mainImageView);
			mediaView.setVisibility(View.GONE);
			List<NativeAd.Image> images = nativeAd.getImages();
			if(!images.isEmpty())
				mainImageView.setImageDrawable(images.get(0).getDrawable());
		}

		adView.setHeadlineView(adView.findViewById(ResourceUtil.getId(fActivity, "ad_headline")));
		adView.setCallToActionView(adView.findViewById(ResourceUtil.getId(fActivity,"ad_call_to_action")));
		adView.setIconView(adView.findViewById(ResourceUtil.getId(fActivity,"ad_app_icon")));

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		// The body, price and store views are hidden only when a view is registered for them.
		if (adView.getBodyView() != null)
			adView.getBodyView().setVisibility(View.GONE);
		if (adView.getPriceView() != null)
			adView.getPriceView().setVisibility(View.GONE);
		if (adView.getStoreView() != null)
			adView.getStoreView().setVisibility(View.GONE);

		// The icon is optional. Its view is hidden when the ad has none and shown again for a
		// later ad that has one.
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}
		// setNativeAd comes last, after every asset view is registered. The ad it replaces is
		// released.
		adView.setNativeAd(nativeAd);
		if(mNativeAd != null)
			mNativeAd.destroy();
		mNativeAd = nativeAd;
	}

	@Override
	public boolean getIsCanShow() {
		return bIsLoading;
	}

	@Override
	public boolean showAD(int nADID) {
		upViewInfo();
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
		// Before onCreateView there is no view, so the stored values are only applied on a later
		// call.
		if(adView == null)
			return;

		adView.setX(nViewX);
		adView.setY(nViewY);
		ViewGroup.LayoutParams fParam = adView.getLayoutParams();
		// A view that is not yet attached has no params. New ones are made from the stored size,
		// which is 0 by 0 until setViewInfo sets it.
		if(fParam == null)
			fParam = new ViewGroup.LayoutParams(nViewWidth, nViewHeight);
		else {
			fParam.height = nViewHeight;
			fParam.width = nViewWidth;
		}
        adView.setLayoutParams(fParam);
	}
	
	@Override
	public void hidADHandler() {
		// A new ad is requested before the fragment hides, so the view is refilled for the next
		// showAD.
		refreshAd();
		if(isVisible())
			getActivity().getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
	}
}
