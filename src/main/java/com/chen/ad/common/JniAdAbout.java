/*
 * Singleton bridge between native game code and the Android side for ads, links, mail and rating.
 * Each public call packs its arguments into a Message and posts it to mHandler, so the actual work
 * runs on the thread that created the singleton. init must run first: it builds one fragment per
 * class name in AdConfigInfo, and the index in that array is the ad type number that showAD,
 * hideAD and setViewInfo take. Reward and rating results go back through the two native methods.
 */
package com.chen.ad.common;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.chen.ad.AdConfigInfo;
import com.chen.common.CommonInfo;

public class JniAdAbout
{

    /**
     * Message codes for mHandler; each one selects one case in its switch.
     */
    public static final int MSG_SHOW_AD_LAYER = 1000;
    public static final int MSG_SET_AD_VIEW_INFO = 1001;
    public static final int MSG_HIDE_AD_LAYER = 1002;

    public static final int MSG_WATCH_ADVIO_REWARD = 1003;

    public static final int MSG_OPEN_URL_WITH_WEBVIEW = 1004;
    public static final int MSG_OPEN_MAIL_VIEW = 1005;

    public static final int MSG_SHOW_RATE_US_VIEW = 1006;

    public static JniAdAbout gStants = null;


    /**
     * Creates the singleton only once, but runs initContext on every call, which builds and adds a
     * new set of fragments.
     */
    public static void init(Context context, ViewGroup viewGroupLayout, ViewGroup parentViewLayout)
    {
        if(gStants == null)
        {
            gStants = new JniAdAbout();
        }

        gStants.initContext(context , viewGroupLayout ,parentViewLayout);
    }

    /**
     * Returns null until init has been called.
     */
    public static JniAdAbout getInstance()
    {
        return gStants;
    }

    protected Context mContext = null;
    /**
     * Starts empty so getAdFragment returns null for every type before initContext runs.
     */
    protected AdFragmentInterface[] mAdFragments = new AdFragmentInterface[0];

    /**
     * Creates the ad fragments named in AdConfigInfo and adds each, hidden, in viewGroupLayout.
     */
    public void initContext(Context context, ViewGroup viewGroupLayout, ViewGroup parentViewLayout)
    {
        mContext = context;
        mAdFragments = new AdFragmentInterface[AdConfigInfo.m_sAdFragmentClassNames.length];
        // The context must be an Activity, or the cast throws ClassCastException.
        FragmentTransaction transaction = ((Activity) context).getFragmentManager().beginTransaction();
        for (int i = 0; i < mAdFragments.length; i++)
        {
            try {
                // Each class needs a public no-argument constructor. If loading or creating it
                // fails, the exception is printed and the slot stays null, so that ad type is
                // skipped later.
                mAdFragments[i] = (AdFragmentInterface) Class.forName(AdConfigInfo.m_sAdFragmentClassNames[i]).newInstance();
                // Every fragment goes into the same container, added hidden; showing is left to
                // the fragment's own showAD.
                transaction.add(viewGroupLayout.getId(), mAdFragments[i].getFragment());
                transaction.hide(mAdFragments[i].getFragment());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Allows the commit after the activity has saved its state instead of throwing; the
        // fragments are attached later, not by the time this returns.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The fragment of an ad type, or null for a type outside AdConfigInfo.m_sAdFragmentClassNames.
     */
    protected AdFragmentInterface getAdFragment(int nAdStype)
    {
        // With three class names, types 0 to 2 are valid and 3 or -1 give null.
        if (nAdStype < 0 || nAdStype >= mAdFragments.length)
        {
            return null;
        }
        return mAdFragments[nAdStype];
    }

    public void setViewInfo(int nAdStype, int x, int y, int width, int height)
    {
        // A Message has only two int arguments, so the five values travel together in obj.
        ADViewInfo adViewInfo = new ADViewInfo(nAdStype, x,  y,  width,  height);
        Message msgShowAd = mHandler.obtainMessage();
        msgShowAd.what = MSG_SET_AD_VIEW_INFO;
        msgShowAd.obj = adViewInfo;
        mHandler.sendMessage(msgShowAd);
    }

    public void showAD(final int nAdStype)
    {
        Log.d(JniAdAbout.class.getSimpleName() , "showAD:"+nAdStype);
        Message msgShowAd = mHandler.obtainMessage();
        msgShowAd.what = MSG_SHOW_AD_LAYER;
        msgShowAd.arg1 = nAdStype;
        mHandler.sendMessage(msgShowAd);
    }

    public void hideAD(final int nAdStype)
    {
        Log.d(JniAdAbout.class.getSimpleName() , "hideAD:"+nAdStype);
        Message msgHideAd = mHandler.obtainMessage();
        msgHideAd.what = MSG_HIDE_AD_LAYER;
        msgHideAd.arg1 = nAdStype;
        mHandler.sendMessage(msgHideAd);
    }

    public void watchVedioResult(boolean bWatchNow)
    {
        Message msgHideAd = mHandler.obtainMessage();
        msgHideAd.what = MSG_WATCH_ADVIO_REWARD;
        // Encodes true as 1 and false as -1; mHandler passes this value unchanged to
        // nativePlayRewardResult.
        msgHideAd.arg1 = bWatchNow?1:-1;
        mHandler.sendMessage(msgHideAd);
    }

    public void openUrlWithWebView(String sUrl)
    {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_OPEN_URL_WITH_WEBVIEW;
        msg.obj = sUrl;
        mHandler.sendMessage(msg);
    }

    /**
     * Opens the URL through an ACTION_VIEW intent, so whatever app handles the link shows it; no
     * WebView is created. If no app can handle it, the exception is printed and nothing opens.
     */
    protected void openWebViewHandle(String sUrl)
    {
        //定义网址uri
        Uri uri = Uri.parse(sUrl);
//声明intent
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void sendMail(String sUrl ,String sTitle ,String sContent)
    {
        MailBody mailBody = new MailBody(sUrl,  sTitle,  sContent);
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_OPEN_MAIL_VIEW;
        msg.obj = mailBody;
        mHandler.sendMessage(msg);
    }


    /**
     * Returns null if the package lookup fails, and the mail then uses an empty version string.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    protected void sendMailHandle(final MailBody mailBody)
    {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // sUrl holds the recipient address that follows the mailto: scheme.
        intent.setData(Uri.parse("mailto:"+mailBody.sUrl));
        PackageInfo packageInfo = getPackageInfo(mContext);
        String strVersionName = "";
        if(packageInfo != null)
        {
            strVersionName = packageInfo.versionName;
        }
        // With title T and version name V, the subject becomes "T-Android Suggestions :version:V".
        intent .putExtra(Intent.EXTRA_SUBJECT, String.format("%s-Android Suggestions :version:%s" ,mailBody.sTitle ,strVersionName) );
        // The body starts with blank lines for the user's text, then the device model, the OS
        // release and the caller's content.
        intent .putExtra(Intent.EXTRA_TEXT , String.format("Hi,\n\n\n\n\n\n\n\n\t Device: %s, \n\tOS:%s\n\t%s" ,Build.MODEL ,Build.VERSION.RELEASE,mailBody.sContent));
        try {
            mContext.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showRateGame()
    {
        mHandler.sendEmptyMessage(MSG_SHOW_RATE_US_VIEW);
    }

    protected void showRateGameHandle()
    {
        // Reports 1 to native code before the page is opened, whatever happens to the page
        // afterwards.
        nativeRateGameResult(1);
        // Goes back through mHandler, so the store page opens on a later message, not within this
        // call.
        openUrlWithWebView("https://play.google.com/store/apps/details?id="+ CommonInfo.mPackageName);
    }


    /**
     * Public field created with the instance, so it binds to the Looper of the thread that first
     * calls init; posting to it is how calls from other threads reach that thread.
     */
    public Handler mHandler = new Handler()
    {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what)
            {
                case MSG_SHOW_AD_LAYER:
                {
                    AdFragmentInterface fragment = getAdFragment(msg.arg1);
                    if (fragment != null && fragment.getIsCanShow())
                        fragment.setIsShow(fragment.showAD(0));
                }
                    break;
                case MSG_SET_AD_VIEW_INFO:
                {
                    ADViewInfo info = (ADViewInfo) msg.obj;
                    AdFragmentInterface fragment = getAdFragment(info.nAdStype);
                    if (fragment != null)
                        fragment.setViewInfo(info.x, info.y, info.width, info.height);
                }
                    break;
                case MSG_HIDE_AD_LAYER:
                {
                    AdFragmentInterface fragment = getAdFragment(msg.arg1);
                    if (fragment != null) {
                        // Hiding happens first; the flag is then cleared at once, even though the
                        // fragment may carry out its hide later through its own handler.
                        fragment.hideAD();
                        fragment.setIsShow(false);
                    }
                }
                    break;
                case MSG_WATCH_ADVIO_REWARD:
                    nativePlayRewardResult(msg.arg1);
                    break;
                case MSG_OPEN_URL_WITH_WEBVIEW:
                    openWebViewHandle((String)msg.obj);
                    break;
                case MSG_OPEN_MAIL_VIEW:
                    sendMailHandle((MailBody)msg.obj);
                    break;
                case MSG_SHOW_RATE_US_VIEW:
                    showRateGameHandle();
                    break;
            }
        }
    };

    /**
     * Implemented in the game's native library, which must be loaded before these are called.
     */
    public static native void nativePlayRewardResult(int nType);
    public static native void nativeRateGameResult(int nType);

    /**
     * Carries setViewInfo's arguments through a Message to the handler.
     */
    class ADViewInfo
    {
        public int nAdStype = 0;
        public int x = 0;
        public int y = 0;
        public int width = 0;
        public int height = 0;

        public ADViewInfo(int nAdStype, int x ,int y , int width ,int height)
        {
            this.nAdStype = nAdStype;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Carries sendMail's arguments through a Message to sendMailHandle.
     */
    class MailBody
    {
        public String sUrl;
        public String sTitle;
        public String sContent;

        public MailBody(String sUrl ,String sTitle ,String sContent)
        {
            this.sUrl = sUrl;
            this.sTitle = sTitle;
            this.sContent = sContent;
        }
    }

}
