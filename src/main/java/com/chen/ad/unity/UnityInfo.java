/*
 * Supplies the fixed Unity game ID that UnityAd checks and passes to the SDK.
 */
package com.chen.ad.unity;

public class UnityInfo {
	public static String getGameID() {
		return "YOUR_UNITY_GAME_ID";
	}
}
