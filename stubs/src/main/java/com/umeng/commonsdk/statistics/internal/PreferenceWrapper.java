// Stand-in for Umeng's PreferenceWrapper: the SDK's own SharedPreferences file.
package com.umeng.commonsdk.statistics.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceWrapper {

    public static SharedPreferences getDefault(Context context) {
        return context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
    }
}
