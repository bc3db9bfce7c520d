/*
 * Sends game analytics to Umeng, Firebase and Facebook through one lazily created singleton.
 * initApplication registers lifecycle callbacks and pre-initializes Umeng. initActivity then
 * stores the activity in a weak reference, fully initializes Umeng and creates the Firebase and
 * Facebook loggers, so it must run before events are recorded. Each Umeng method first reads the
 * activity from that reference and returns without reporting if none was set or it has been
 * collected. Level start time and the last user level are kept in instance fields, and money
 * amounts are sent as whole hundredths.
 */
package com.chen.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager  {

	protected static AnalyticsManager _single = null;
    /**
     * A weak reference does not keep the activity from being collected. It stays null until
     * initActivity runs.
     */
    protected static WeakReference<Activity> mWkActivity;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static AnalyticsManager getInstance() {
		if (_single == null)
			_single = new AnalyticsManager();
		return _single;
	}

    private FirebaseAnalytics mFirebaseAnalytics = null;
    private AppEventsLogger mAppEventsLogger = null;


    // 友盟数据统计
    long nUmengPlayTime = 0;
    /**
     * The last level given to umengSetUserLevel, zero until then.
     */
    int m_nUmengLevel = 0;

    /**
     * Forwards pause and resume to Umeng only for the activity held in mWkActivity. Other
     * activities are ignored, and so is every event before initActivity sets the reference.
     */
    Application.ActivityLifecycleCallbacks appLifeCallback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {
            Activity a = null;
            if (mWkActivity != null) {
                a = mWkActivity.get();
            }
            if (a == null) {
                return;
            } else if (a != activity) {
                return;
            }
            MobclickAgent.onPause(a);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Activity a = null;
            if (mWkActivity != null) {
                a = mWkActivity.get();
            }
            if (a == null) {
                return;
            } else if (a != activity) {
                return;
            }
            MobclickAgent.onResume(a);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}
    };

	public AnalyticsManager()
	{
		
	}

	public void initApplication(Application app) {

        app.registerActivityLifecycleCallbacks(appLifeCallback);

        // Umeng init for application
        UMConfigure.setLogEnabled(true);

        try {
            // Each SDK setup step has its own try block, so an exception is printed and the later
            // steps still run.
            UMConfigure.preInit(app, AnalyticsInfo.mUMengKey, "Umeng");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	
	public void initActivity(Activity activity) {

        mWkActivity = new WeakReference<Activity>(activity);

        // Umeng init for activity
        try {
            // Uses Umeng as the channel name, the phone device type and no push secret.
            UMConfigure.init(activity, AnalyticsInfo.mUMengKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Turns off Umeng's own crash capture, so uncaught exceptions are left to other handlers.
        MobclickAgent.setCatchUncaughtExceptions(false);
        try {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If this fails, the logger stays null and firebaseLogEvent returns without logging.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        } catch (Exception e)
        {
            mFirebaseAnalytics = null;
            e.printStackTrace();
        }
        try {
            // A failure anywhere in this block leaves mAppEventsLogger null, and facebookLogEvent
            // then logs nothing.
            mAppEventsLogger = AppEventsLogger.newLogger(activity);
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        } catch (Exception e)
        {
            mAppEventsLogger = null;
            e.printStackTrace();
        }
	}

	/**
	 * The event name doubles as the single parameter key. For example, logEvent("shop", "open")
	 * logs event shop with parameter shop=open to Firebase and Facebook, and passes the one-entry
	 * map {shop=open} to appsflyerLogEvent.
	 */
	public void logEvent(String sName, String sData) {

        Log.i("logEvent", "sName="+sName+";sData="+sData);
        firebaseLogEvent(sName, sData);
        facebookLogEvent(sName, sData);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(sName, sData);
        appsflyerLogEvent(sName, map);
	}


    public void firebaseLogEvent(String sName, String sData)
    {
        if(mFirebaseAnalytics == null)
            return;
        Bundle params = new Bundle();
        params.putString(sName, sData);
        mFirebaseAnalytics.logEvent(sName, params);
    }

    public void facebookLogEvent(String sName, String sData)
    {
        if(mAppEventsLogger == null)
            return;
        Bundle parameters = new Bundle();
        parameters.putString(sName, sData);
        mAppEventsLogger.logEvent(sName, parameters);
    }

    public void appsflyerLogEvent(String sEventName,  Map<String, Object> eventValue){
    }

    public void umengLogEvent(String sEventName) {
        Activity a = null;
        if (mWkActivity != null) {
            a = mWkActivity.get();
        }
        if (a == null) {
            return;
        }

        MobclickAgent.onEvent(a, sEventName);
    }

    public void umengLogEvent(String sEventName, String sData) {
        Activity a = null;
        if (mWkActivity != null) {
            a = mWkActivity.get();
        }
        if (a == null) {
            return;
        }

        // Unlike the one-argument overload, this passes sData as the event's label.
        MobclickAgent.onEvent(a, sEventName, sData);
    }

    public void umengStartLevel(String sLevel) {
        Activity a = null;
        if (mWkActivity != null) {
            a = mWkActivity.get();
        }
        if (a == null) {
            return;
        }

        // Start time in milliseconds, which finish and fail measure from. A value of zero, the
        // initial one, means no level has started. It is never cleared, so a second finish
        // measures from the same start.
        nUmengPlayTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("level", sLevel);
        // All three outcomes go under the same Level event: status 0 marks a start, 1 a finish and
        // -1 a failure.
        map.put("status", "0");
        MobclickAgent.onEvent(a, "Level", map);
    }

    public void umengFinishLevel(String sLevel)
    {
        Activity a = null;
        if (mWkActivity != null) {
            a = mWkActivity.get();
        }
        if (a == null) {
            return;
        }

        if(nUmengPlayTime <=0)
            return;
        // Duration in milliseconds. A start at 1000 and a finish at 4500 give 3500; a zero or
        // negative result drops the report.
        long nTime = System.currentTimeMillis() -nUmengPlayTime;
        if(nTime <= 0)
            return;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("level", sLevel);
        map.put("status", "1");
        map.put("duration", String.valueOf(nTime));
        MobclickAgent.onEvent(a, "Level", map);
    }

    public void umengFailLevel(String sLevel)
    {
        Activity a = null;
        if (mWkActivity != null) {
            a = mWkActivity.get();
        }
        if (a == null) {
            return;
        }

        if(nUmengPlayTime <=0)
            return;
        // Same timing rule as umengFinishLevel, but the event carries status -1.
        long nTime = System.currentTimeMillis() -nUmengPlayTime;
        if(nTime <= 0)
            return;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("level", sLevel);
        map.put("status", "-1");
        map.put("duration", String.valueOf(nTime));
        MobclickAgent.onEvent(a, "Level", map);
    }

    public void umengSetUserLevel(int nUserLevel)
    {
        Activity a = null;
        if (mWkActivity != null) {
            a = mWkActivity.get();
        }
        if (a == null) {
            return;
        }

        // Stores the level in Umeng's default preferences under userlevel with a synchronous
        // commit. If those preferences are null, only the field below is updated.
        SharedPreferences spf = PreferenceWrapper.getDefault(a);
        if (spf != null) {
            spf.edit().putString("userlevel", String.valueOf(nUserLevel)).commit();
        }

        m_nUmengLevel = nUserLevel;
    }


    public void umengPay(double dCash, int nSource, double dPay)
    {
        Activity a = null;
        if (mWkActivity != null) {
            a = mWkActivity.get();
        }
        if (a == null) {
            return;
        }

        // Only sources from 1 to 99 are reported
        if(nSource<=0 || nSource >=100)
            return;
        // The comparisons are negated so that NaN, which fails every comparison, is rejected along
        // with negative amounts.
        if(!(dCash >= 0.0) || !(dPay >= 0.0))
            return;

        HashMap<String, String> map = new HashMap<String, String>();
        // Amounts are sent in hundredths and truncated toward zero: dCash 2.5 becomes 250, and
        // 0.125 becomes 12.
        map.put("cash", String.valueOf((long)(dCash*100)));
        map.put("coin", String.valueOf((long)(dPay*100)));
        map.put("source", String.valueOf(nSource));
        MobclickAgent.onEvent(a, "pay", map);
    }

    public  void umengPay(double dCash,String sItem,int nItemCount,double dItemPrice, int nSource)
    {
        Activity a = null;
        if (mWkActivity != null) {
            a = mWkActivity.get();
        }
        if (a == null) {
            return;
        }

        // Only a non-normal scenario type reports anything; under the normal type this method
        // sends nothing.
        int verticalType = AnalyticsConfig.getVerticalType(a);
        if(verticalType == MobclickAgent.EScenarioType.E_UM_NORMAL.toValue()){
            //normal report
        }else {	//game report
            // Logs a "pay" event with cash, coin and source, then a "buy" event with item, amount
            // and coin.
            umengPay(dCash, nSource, dItemPrice * nItemCount);
            // The buy event carries the same total as the pay event's coin: 3 items at 1.5 give
            // 450 in both.
            umengBuy(sItem, nItemCount, dItemPrice);
        }
    }

    public  void umengBuy(String sItem,int nItemCount,double dItemPrice)
    {
        Activity a = null;
        if (mWkActivity != null) {
            a = mWkActivity.get();
        }
        if (a == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("item", sItem);
        map.put("amount", String.valueOf(nItemCount));
        // Coin is the item count times the price, in hundredths: 2 items at 0.75 give 150.
        map.put("coin", String.valueOf((long)(nItemCount * dItemPrice*100)));
        MobclickAgent.onEvent(a, "buy", map);
    }

    public void umengUse(String sItem,int nItemCount,double dItemPrice)
    {
        Activity a = null;
        if (mWkActivity != null) {
            a = mWkActivity.get();
        }
        if (a == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("item", sItem);
        map.put("amount", String.valueOf(nItemCount));
        map.put("coin", String.valueOf((long)(nItemCount * dItemPrice*100)));
        // Uses the same coin scaling as umengBuy, but records a use event.
        MobclickAgent.onEvent(a, "use", map);
    }

    public  void umengBonus(double dCoin, int nSource)
    {
        Activity a = null;
        if (mWkActivity != null) {
            a = mWkActivity.get();
        }
        if (a == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // Coin 3.5 is sent as 350; nSource is passed through unchecked, unlike the source range
        // check in umengPay.
        map.put("coin", String.valueOf((long)(dCoin*100)));
        map.put("bonus_source", String.valueOf(nSource));
        MobclickAgent.onEvent(a, "bonus", map);
    }

    public  void umengBonus(String sItem,int nItemCount,double dItemPrice, int nSource)
    {
        // The item total goes out as a bonus and then as a purchase through umengBuy, so one grant
        // produces both a bonus and a buy event.
        umengBonus(nItemCount * dItemPrice, nSource);
        umengBuy(sItem, nItemCount, dItemPrice);
    }
}
