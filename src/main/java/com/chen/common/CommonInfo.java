package com.chen.common;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's common information: the package name and the signed-in user's id. Filled from the
 * Context by initContext at the game activity's start.
 */
public class CommonInfo {

    public static String mPackageName = "";
    public static String mUserID = "";
    protected static float mDensity = 1.0f;

    public static void initContext(Context context) {
        mPackageName = context.getPackageName();
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public static String getJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", mPackageName);
            json.put("userId", mUserID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static int PxToDp(int nPx) {
        return (int) (nPx / mDensity + 0.5f);
    }
}
