// Stand-in for the Facebook SDK's set-up calls: each one is logged.
package com.facebook;

import android.util.Log;

public final class FacebookSdk {

    public static void setAutoInitEnabled(boolean enabled) {
        Log.i("FacebookSdk", "setAutoInitEnabled " + enabled);
    }

    public static void fullyInitialize() {
        Log.i("FacebookSdk", "fullyInitialize");
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        Log.i("FacebookSdk", "setAdvertiserIDCollectionEnabled " + enabled);
    }
}
