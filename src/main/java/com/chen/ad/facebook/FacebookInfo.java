/*
 * Returns Facebook placement IDs: interstitial IDs come from AdConfigInfo's static array, where a
 * null array counts as zero placements, and the rewarded ID is a fixed string.
 */
package com.chen.ad.facebook;

import com.chen.ad.AdConfigInfo;

public class FacebookInfo{
	public static String getInterstitialPlacementID(int index){
		return AdConfigInfo.mFacebookInfo_Interstitial_ids[index];
	}
	public static int getInterstitialPlacementIDCount(){
		if(AdConfigInfo.mFacebookInfo_Interstitial_ids==null) return 0;
		return AdConfigInfo.mFacebookInfo_Interstitial_ids.length;
	}
	public static String getRewardVedionPlacementID(){
		return "YOUR_REWARDED_VIDEO_PLACEMENT_ID";
	}
}
