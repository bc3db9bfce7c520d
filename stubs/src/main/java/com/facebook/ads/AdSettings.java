// Stand-in for Audience Network's AdSettings: only logs the integration error mode.
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        Log.d("AdSettings", "setIntegrationErrorMode " + mode);
    }
}
