// Stand-in for Unity Ads' SdkProperties: tells whether UnityAds.initialize has run.
package com.unity3d.services.core.properties;

public class SdkProperties {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    // Called by the UnityAds stand-in, which lives in another package.
    public static void setInitialized(boolean value) {
        initialized = value;
    }
}
