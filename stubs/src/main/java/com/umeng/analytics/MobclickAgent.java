// Stand-in for Umeng's MobclickAgent: logs each event with its name and parameters, and the
// page and process calls.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {

    public enum PageMode { LEGACY_AUTO }

    public enum EScenarioType {
        E_UM_NORMAL(0);

        private final int mValue;

        EScenarioType(int value) {
            mValue = value;
        }

        public int toValue() {
            return mValue;
        }
    }

    /**
     * Every method here only logs its arguments, unlike Umeng, which records and uploads the data.
     */
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", "onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("MobclickAgent", "onEvent " + eventId + " " + map);
    }

    public static void onResume(Context context) {
        Log.i("MobclickAgent", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "onPause " + context.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        Log.i("MobclickAgent", "onKillProcess");
    }

    /**
     * Installs no crash handler, unlike Umeng.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.i("MobclickAgent", "setCatchUncaughtExceptions " + enabled);
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "setPageCollectionMode " + mode);
    }
}
