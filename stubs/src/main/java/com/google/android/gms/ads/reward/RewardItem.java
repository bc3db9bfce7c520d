// Stand-in for AdMob's RewardItem: the reward handed to onRewarded (the callers read nothing of it).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
