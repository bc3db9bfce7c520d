// Stand-in for Unity Ads' UnityAdsShowOptions: an empty set of show options.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
