/*
 * Static entry points that native game code calls for payments, subscriptions, account data and
 * quitting, paired with native methods through which results go back. Unlike JavaJni there is no
 * handler for results: pay and login results reach native code on whatever thread delivers them,
 * while gameExit and downloadHeadUrl post to the main Looper. init stores the context and creates
 * the JavaUserData that the account methods delegate to, so it must run before any of them.
 * setGoodIsSubs turns a purchase time and a per-good period into the time left in the current
 * period.
 */
package com.chen.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.chen.common.CommonInfo;
import com.chen.common.JavaUserData;
import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.GoodsInfo;
import com.chen.pay.common.PayBase;
import com.chen.pay.common.PayResultInterface;
import com.umeng.analytics.MobclickAgent;

public class JniApi {

    /**
     * Shared by every static method; set only in init.
     */
    protected static Context mContext;
    protected static JavaUserData mJavaUserData;
    protected Handler mHandler;
    // 游戏
    protected final int MSG_GAME_QUIT = 2000;
    protected final int MSG_GAME_SAVA_DATA = 2001;
    protected final int MSG_GAME_GET_DATA = 2002;
    protected final int MSG_GAME_LOGIN_RESULT = 2003;


    public static void init(Context cap) {
        mContext = cap;
        Pay.getInstance().initSDK(cap);
        mJavaUserData = new JavaUserData(cap);
    }


    //游戏方法
    protected static void gameExitHandler() {
        // Building and showing a dialog needs the UI thread, which is why callers reach this
        // through gameExit.
        AlertDialog.Builder m_AlertBuilder = new AlertDialog.Builder(mContext);
        m_AlertBuilder.setMessage("Are you sure to quit?")

                .setPositiveButton("Quit", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();

                        // Called before System.exit because no code runs once the process has
                        // exited.
                        MobclickAgent.onKillProcess(mContext);
                        System.exit(0);
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog m_AlertDialog = m_AlertBuilder.create();
        m_AlertDialog.show();
    }


    public static void downloadHeadUrl(final String sUrl) {
        // The main Looper, as in gameExit, so a caller's thread needs no Looper of its own.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                nativeDownLoadHeadUrl(sUrl);
            }
        });
    }

    public static void toContaingGetNetData(float version) {
        nativeToContaingGetNetData(version);
    }

    //支付

    public static void pay(int pt) {
        // The callback may arrive on the SDK's own thread; the result is forwarded to native code
        // without switching threads.
        Pay.getInstance().pay(mContext, pt, new PayResultInterface() {
            @Override
            public void PayResult(int point, boolean b) {
                payResult(point, b);
            }
        });
    }

    public static void payResult(int point, boolean b) {
        nativePayResult(point, b);
    }


    //商品信息

    public static String getShopInfo() {
        return GoodsBuild.getShopJson();
    }

    public static String getCommonInfo() {
        return CommonInfo.getJsonString();
    }

    //订阅
    public static void toGoodInfoIsSubs() {
        PayBase paybase = (PayBase) Pay.getInstance().getPayInterface();
        paybase.paySelectOrder();
    }

    //订阅过期时间
    public static long getNowTimestamp() {
        return nativeGetNowTime();
    }

    public static void setGoodInfoSubsResult(boolean isSubs) {
        nativeSetGoodInfoSubsResult(isSubs);
    }


    /**
     * Restoring runs the same order lookup as a subscription check.
     */
    public static void restoreSubs() {
        toGoodInfoIsSubs();
    }

    public static void setSubsExpirteRemainTime(long time) {
        nativeSetSubsExpireReminTime(time);
    }

    //网络账户信息
    public static void savaNetData(String value, int version) {
        mJavaUserData.addUserData(value, version);
    }

    public static String getNetSavaData() {
        return mJavaUserData.getUserData();
    }

    public static void toGetNetData() {
        mJavaUserData.toGetUserData();
    }

    public static void loginHand() {
        mJavaUserData.loginHand();
    }

    public static void loginAuto() {
        mJavaUserData.loginAuto();
    }

    public static void loginOut() {
        mJavaUserData.loginOut();
    }

    public static void gameExit() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                gameExitHandler();
            }
        });
    }


    public static void setLoginInOver(boolean sucess, String userId) {
        nativeLoginInResult(sucess, userId);
    }

    public static void setLoginOutOver(boolean success, String userId) {
        nativeLoginOutResult(success, userId);
    }

    //处理订阅商品
    public static void setGoodIsSubs(int shopId, long timestamp) {
        // Unknown ids, goods with an empty remark and non-positive timestamps are ignored and
        // leave native subscription state unchanged.
        GoodsInfo mGoodInfo = GoodsBuild.getGoodsInfo(shopId);
        if (mGoodInfo == null ||
                mGoodInfo.goodRemark.isEmpty() ||
                timestamp <= 0) {
            return;
        }
        long start = getNowTimestamp();
        // A purchase time later than the current time is ignored as well.
        long dif = start - timestamp;
        if (dif < 0) {
            return;
        }
        // The remark must hold the period length as a decimal integer in the same unit as the
        // timestamps; other text makes Long.valueOf throw NumberFormatException, and a zero period
        // makes the modulo below throw ArithmeticException.
        long useTime = Long.valueOf(mGoodInfo.goodRemark);
        // Time left in the current period counted from the purchase: with a period of 300, a
        // purchase at 100 and now at 1050, dif is 950, 950 % 300 is 50 and r is 250.
        long r = (useTime - dif % useTime);
        if (r <= 0) {
            // A remaining time of zero tells native code that everything has expired.
            nativeSetSubsExpireReminTime(0);
            nativeSetShopSubs(shopId, false);
        } else {
            nativeSetSubsExpireReminTime(r);
            nativeSetShopSubs(shopId, true);
        }
    }


    public static void setCommonInfoUserId(String userId) {
        CommonInfo.mUserID = userId;
        // Stored on the Java side as well as sent to native code.
        nativeSetCommonInfoUserId(userId);
    }

    private static void handGoodSubs(final int shopId, final long timestamp) {
    }

    //get 方法；
    public static native void nativeToContaingGetNetData(float version);

    // 网络账户方法;
    public static native void nativeDownLoadHeadUrl(String sUrl);

    public static native void nativeLoginInResult(boolean sucess, String userID);

    public static native void nativeLoginOutResult(boolean sucess, String userID);

    //支付
    public static native void nativePayResult(int goodsId, boolean sucess);

    //订阅
    public static native long nativeGetNowTime();// 得到时间戳


    // 设置订阅商品;
    public static native void nativeSetShopSubs(int shopId, boolean isSubs);

    public static native void nativeResetAllShopSubs();//重置所有订阅商品

    public static native void nativeSetSubsExpireReminTime(long reminTime);//设置过期时间，如果==0表示所有已经过期

    public static native void nativeSetGoodInfoSubsResult(boolean isSubs);

    public static native void nativeSetCommonInfoUserId(String userId);


    /**
     * Period lengths in milliseconds: one week, 30 days and 365 days; the L suffix keeps the
     * products in long arithmetic, which the year value needs since it is larger than the int
     * range.
     */
    public static final long mWeekTime = 24L * 60 * 60 * 1000 * 7;//一周
    public static final long mMouthTime = 30L * 24 * 60 * 60 * 1000;//一个月
    public static final long mYearTime = 365L * 24 * 60 * 60 * 1000;//一年
}
