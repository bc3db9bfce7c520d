/*
 * Base fragment for one ad type, created and shown or hidden by JniAdAbout. Calls into it post
 * messages to its own Handler, so the subclass's hide work and the reward result run later on that
 * Handler's thread rather than in the caller's. The reward result then goes on to JniAdAbout,
 * which posts it again before it reaches native code. The show flag is set from outside by
 * JniAdAbout; this class only stores it.
 */
package com.chen.ad.common;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.Nullable;

public abstract class GameAdFragment extends Fragment implements AdFragmentInterface{

    protected static final int MSG_HIDE_AD = 1001;
    protected static final int MSG_WATCH_RESULT = 1002;


    /**
     * Static, so every subclass instance shares one thread; the first onCreate starts it and later
     * fragments reuse it.
     */
    protected static HandlerThread mHandlerThread = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    protected Handler mHandler = new Handler(){

        @Override
        public void dispatchMessage(Message msg) {
            // The switch runs after the normal dispatch, so every message goes through both.
            super.dispatchMessage(msg);

            switch (msg.what)
            {
                case MSG_HIDE_AD:
                    hidADHandler();
                    break;
                case MSG_WATCH_RESULT:
                {
                    // watchVedioResultGetResult encodes true as 1 and false as -1, so only 1
                    // counts as watched. JniAdAbout.init must already have run, or getInstance
                    // returns null here.
                    boolean bWatchNow = msg.arg1==1;
                    JniAdAbout.getInstance().watchVedioResult(bWatchNow);
                }
                    break;
            }

        }
    };

    protected boolean mBIsShow = false;

    public GameAdFragment()
    {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(mHandlerThread == null) {
            mHandlerThread = new HandlerThread(GameAdFragment.class.getSimpleName());
            mHandlerThread.start();
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    public abstract void hidADHandler();

    @Override
    public void hideAD()
    {
        mHandler.sendEmptyMessage(MSG_HIDE_AD);
    }

    public void watchVedioResultGetResult(boolean bWatchNow) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_WATCH_RESULT;
        msg.arg1 = bWatchNow?1:-1;
        mHandler.sendMessage(msg);
    }

    @Override
    public boolean getIsCanShow() {
        // Defaults to true, so JniAdAbout's show message always calls showAD unless a subclass
        // overrides this.
        return true;
    }

    @Override
    public void setViewInfo(int x, int y, int width, int height) {

    }


    @Override
    public float getAdViewHeight() {
        return 0;
    }

    @Override
    public void setIsShow(boolean bIsShow) {
        mBIsShow = bIsShow;
    }

    @Override
    public boolean getIsShow() {
        return mBIsShow;
    }

}
