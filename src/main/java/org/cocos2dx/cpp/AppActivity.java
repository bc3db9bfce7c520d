package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.chen.ad.AdsApi;
import com.chen.ad.common.JniAdAbout;
import com.chen.analytics.AnalyticsManager;
import com.chen.common.CommonInfo;
import com.chen.pay.JavaJni;
import com.chen.pay.JniApi;
import com.chen.pay.Pay;

import org.cocos2dx.lib.ResizeLayout;

/**
 * The game activity, started by GameFristActivity: sets up every bridge the game's native side
 * calls, and holds the layout the ad fragments go in.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ResizeLayout gameLayout = new ResizeLayout(this);
        FrameLayout adLayout = new FrameLayout(this);
        adLayout.setId(View.generateViewId());
        gameLayout.addView(adLayout);
        setContentView(gameLayout);

        CommonInfo.initContext(this);
        JniApi.init(this);
        JavaJni.init(this);
        JniAdAbout.init(this, adLayout, gameLayout);
        Pay.getInstance().initAtGameActivity(this);
        AnalyticsManager.getInstance().initActivity(this);
        AdsApi.initGameActivity(this);
    }
}
