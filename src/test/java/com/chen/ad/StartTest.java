/*
 * Checks the launch path. GameFristActivity starts nothing at once and starts AppActivity after
 * 500 ms of looper time. Building that activity then leaves the JNI, ad and pay bridges in place,
 * with Google Play as the pay backend and one ad network for each configured name, in the
 * configured order.
 */
package com.chen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chen.GameStart;
import com.chen.ad.common.GameFristActivity;
import com.chen.ad.common.JniAdAbout;
import com.chen.pay.JavaJni;
import com.chen.pay.Pay;
import com.chen.pay.google.GooglePlayPay;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstActivityStartsTheGameActivityThatSetsUpEveryBridge() {
        GameStart.reset();
        GameFristActivity first = Robolectric.buildActivity(GameFristActivity.class).setup().get();
        // Nothing starts before the looper advances, so the hand-off to AppActivity is posted with
        // a delay.
        assertNull(shadowOf(first).peekNextStartedActivity());
        GameStart.idle(500);
        Intent intent = shadowOf(first).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildActivity(AppActivity.class, intent).setup();
        assertNotNull(JavaJni.getInstance());
        assertNotNull(JniAdAbout.getInstance());
        assertTrue(Pay.getInstance().getPayInterface() instanceof GooglePlayPay);
        // The sizes match only if every configured name loaded, because AdsApi drops the names
        // that fail.
        assertEquals(AdConfigInfo.m_sAdClassNames.length, AdsApi.mAdListeners.size());
        for (int i = 0; i < AdsApi.mAdListeners.size(); i++) {
            assertEquals(AdConfigInfo.m_sAdClassNames[i], AdsApi.mAdListeners.get(i).getClass().getName());
        }
    }
}
