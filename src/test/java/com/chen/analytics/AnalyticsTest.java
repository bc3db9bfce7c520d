package com.chen.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.chen.GameStart;
import com.chen.pay.JniApi;
import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private ActivityController<AppActivity> mController;

    @Before
    public void setUp() {
        GameStart.reset();
        // Cleared before the start so play time left by an earlier test in the same JVM doesn't
        // carry into this one.
        AnalyticsManager.getInstance().nUmengPlayTime = 0;
        mController = GameStart.start();
        // Drops what the start itself logged, so each list holds only the test's own calls.
        ShadowLog.clear();
    }

    /** What the stand-in of an analytics SDK logged, in order. */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void eventsReachFirebaseAndFacebookWithTheirParameters() {
        AnalyticsApi.logEvent("shop", "open");
        AnalyticsApi.archievedLevel_Firebase("12");
        AnalyticsApi.archievedLevel_Facebook("12");
        assertEquals(List.of("logEvent shop Bundle[{shop=open}]", "logEvent level_up Bundle[{level_up=12}]"),
                logged("FirebaseAnalytics"));
        assertEquals(List.of("logEvent shop Bundle[{shop=open}]",
                "logEvent fb_mobile_level_achieved Bundle[{fb_mobile_level_achieved=12}]"), logged("AppEventsLogger"));
    }

    @Test
    public void eventsReachUmengWithTheMapsTheManagerBuilds() throws InterruptedException {
        AnalyticsApi.triggerAnEvent_Umeng(AnalyticsInfo.mOpenGameThree);
        AnalyticsApi.startLevel_Umeng("12");
        // A start and a finish in the same millisecond would give a duration of 0, which the
        // pattern [1-9]\d* rejects; the sleep keeps it at least 1.
        Thread.sleep(10);
        AnalyticsApi.finishLevel_Umeng("12");
        // Level 13 was never started, yet its fail event is expected with a duration, here after
        // the start of 12.
        AnalyticsApi.failLevel_Umeng("13");
        AnalyticsApi.use_Umeng("bomb", 3, 0.5);
        AnalyticsApi.bonus_Umeng(2.5, 4);
        AnalyticsApi.pay_Umeng(1.999, 2, 10);
        AnalyticsApi.setUserLevel_Umeng(12);

        List<String> events = logged("MobclickAgent");
        assertEquals("onEvent OpenGameThree", events.get(0));
        assertEquals("onEvent Level {level=12, status=0}", events.get(1));
        assertTrue(events.get(2), events.get(2).matches("onEvent Level \\{duration=[1-9]\\d*, level=12, status=1}"));
        assertTrue(events.get(3), events.get(3).matches("onEvent Level \\{duration=[1-9]\\d*, level=13, status=-1}"));
        // The expected coin is amount times price times 100: 3 × 0.5 × 100 = 150.
        assertEquals("onEvent use {item=bomb, amount=3, coin=150}", events.get(4));
        assertEquals("onEvent bonus {bonus_source=4, coin=250}", events.get(5));
        // Cash is cut down, not rounded: 1.999 gives 199, while coin 10 becomes 1000.
        assertEquals("onEvent pay {source=2, cash=199, coin=1000}", events.get(6));
        // Eight calls give seven events: the user level is kept in preferences, not sent as an
        // event.
        assertEquals(7, events.size());
        assertEquals("12", PreferenceWrapper.getDefault(mController.get()).getString("userlevel", ""));
    }

    @Test
    public void aFinishOrFailWithoutAStartAndAPayFromASourceOutside1To99SendNothing() {
        AnalyticsApi.finishLevel_Umeng("12");
        AnalyticsApi.failLevel_Umeng("12");
        // Sources 0 and 100 send nothing, while 1 and 99 below each send one event.
        AnalyticsApi.pay_Umeng(0.99, 0, 1);
        AnalyticsApi.pay_Umeng(0.99, 100, 1);
        assertTrue(logged("MobclickAgent").isEmpty());
        AnalyticsApi.pay_Umeng(0.99, 1, 1);
        AnalyticsApi.pay_Umeng(0.99, 99, 1);
        assertEquals(2, logged("MobclickAgent").size());
    }

    @Test
    public void theGameActivitysPauseAndResumeReachUmeng() {
        mController.pause().resume();
        assertEquals(List.of("onPause AppActivity", "onResume AppActivity"), logged("MobclickAgent"));
    }

    @Test
    public void gameExitAsksAndCancelClosesTheDialog() {
        JniApi.gameExit();
        GameStart.idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure to quit?", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameStart.idle(100);
        assertFalse(dialog.isShowing());
    }
}
