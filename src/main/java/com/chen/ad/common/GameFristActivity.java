/*
 * Launch activity that shows an empty ResizeLayout, then opens the game activity after a delay and
 * closes itself. onCreate posts a delayed message to a Handler created with the activity, and the
 * start happens when that message arrives.
 */
package com.chen.ad.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import org.cocos2dx.lib.ResizeLayout;

public class GameFristActivity extends Activity {

    static final int MSG_GO_TO_GAME_ACTIVITY = 1000;
    /**
     * Created as a field, so it binds to the Looper of the thread that constructs the activity.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if(msg.what == MSG_GO_TO_GAME_ACTIVITY)
            {
                gotoGameActivityHandler();
            }


        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(new ResizeLayout(this));
        gotoGameActivity();
    }

    public void gotoGameActivity()
    {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_GO_TO_GAME_ACTIVITY;
        // Waits 500 ms before starting the game.
        mHandler.sendMessageDelayed(msg , 500);
    }


    public void gotoGameActivityHandler()
    {
        Intent intent = new Intent();
        // The target is named only by a class-name string, so startActivity fails with
        // ActivityNotFoundException unless the manifest declares that class.
        ComponentName cn = new ComponentName(this, "org.cocos2dx.cpp.AppActivity");
        intent.setComponent(cn);
        startActivity(intent);
        // Finished, so back from the game leaves it and does not come here.
        finish();
    }
}
