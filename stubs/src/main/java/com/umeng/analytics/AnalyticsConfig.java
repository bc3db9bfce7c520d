// Stand-in for Umeng's AnalyticsConfig: the app reports in the normal scenario.
package com.umeng.analytics;

import android.content.Context;

public final class AnalyticsConfig {

    public static int getVerticalType(Context context) {
        return MobclickAgent.EScenarioType.E_UM_NORMAL.toValue();
    }
}
