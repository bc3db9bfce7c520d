package com.chen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.StandInStore;
import com.chen.ad.common.GameFristActivity;
import com.chen.common.CommonInfo;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import accountservice.AccountService;
import gamenative.NativeCalls;

/**
 * Starts the program as the launcher does, under Robolectric, for the tests and the start's example.
 */
public final class GameStart {

    /** Empties the stand-ins, which keep their state from one test to the next. */
    public static void reset() {
        NativeCalls.CALLS.clear();
        StandInStore.reset();
        AccountService.reset();
        CommonInfo.mUserID = "";
    }

    /** GameFristActivity, then the AppActivity it starts after 500 ms, then the looper runs. */
    public static ActivityController<AppActivity> start() {
        GameFristActivity first = Robolectric.buildActivity(GameFristActivity.class).setup().get();
        idle(500);
        Intent intent = shadowOf(first).getNextStartedActivity();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        idle(3000);
        return controller;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
