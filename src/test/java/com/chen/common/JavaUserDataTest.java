package com.chen.common;

import static org.junit.Assert.assertEquals;

import com.chen.GameStart;
import com.chen.pay.JniApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import accountservice.AccountService;
import gamenative.NativeCalls;

@RunWith(RobolectricTestRunner.class)
public class JavaUserDataTest {

    static final String PICTURE = "https://example.com/players/7.png";

    @Before
    public void setUp() {
        GameStart.reset();
    }

    private static void startWithCleanCalls() {
        GameStart.start();
        // Drops the calls made during start.
        NativeCalls.CALLS.clear();
    }

    private static void assertCalls(String... calls) {
        GameStart.idle(100);
        assertEquals(Arrays.asList(calls), NativeCalls.CALLS);
        // Cleared so the next check starts from an empty list.
        NativeCalls.CALLS.clear();
    }

    @Test
    public void loginHandSignsInTheDeviceAccountAndLoginOutSignsItOut() throws Exception {
        AccountService.putAccountOnDevice("player-7", PICTURE);
        startWithCleanCalls();

        JniApi.loginHand();
        assertCalls("nativeSetCommonInfoUserId(\"player-7\")", "nativeLoginInResult(true, \"player-7\")",
                "nativeDownLoadHeadUrl(\"" + PICTURE + "\")");
        assertEquals("player-7", CommonInfo.mUserID);

        JniApi.loginOut();
        assertCalls("nativeLoginOutResult(true, \"player-7\")", "nativeSetCommonInfoUserId(\"\")");
        // Automatic sign-in picks up the account that signed in last, which is still on the
        // device.
        JniApi.loginAuto();
        assertCalls("nativeSetCommonInfoUserId(\"player-7\")", "nativeLoginInResult(true, \"player-7\")",
                "nativeDownLoadHeadUrl(\"" + PICTURE + "\")");

        // The game's render thread has no Looper.
        Thread renderThread = new Thread(() -> JniApi.downloadHeadUrl(PICTURE));
        renderThread.start();
        // Joined before the check so the call made off the main thread is in the list.
        renderThread.join();
        assertCalls("nativeDownLoadHeadUrl(\"" + PICTURE + "\")");
    }

    @Test
    public void savedDataComesBackFromTheCloudAfterARestart() {
        AccountService.putAccountOnDevice("player-7", PICTURE);
        startWithCleanCalls();
        JniApi.loginHand();
        GameStart.idle(100);
        JniApi.savaNetData("{\"level\":12}", 3);

        startWithCleanCalls();
        // After the restart nothing is held locally until a fetch.
        assertEquals("", JniApi.getNetSavaData());
        JniApi.loginAuto();
        GameStart.idle(100);
        NativeCalls.CALLS.clear();
        JniApi.toGetNetData();
        // The saved version 3 comes back as 3.0.
        assertCalls("nativeToContaingGetNetData(3.0)");
        assertEquals("{\"level\":12}", JniApi.getNetSavaData());
    }

    @Test
    public void withNoAccountSignInFailsAndAFetchReadsNothing() {
        startWithCleanCalls();
        JniApi.loginHand();
        JniApi.loginAuto();
        JniApi.toGetNetData();
        assertCalls("nativeToContaingGetNetData(0.0)", "nativeLoginInResult(false, \"\")", "nativeLoginInResult(false, \"\")");

        AccountService.putAccountOnDevice("player-7", PICTURE);
        JniApi.loginAuto();
        // Automatic sign-in still fails, as no account has signed in yet.
        assertCalls("nativeLoginInResult(false, \"\")");
        JniApi.loginHand();
        GameStart.idle(100);
        NativeCalls.CALLS.clear();
        JniApi.toGetNetData();
        // Nothing was saved for this account, so the fetch gives version 0.0 and empty data.
        assertCalls("nativeToContaingGetNetData(0.0)");
        assertEquals("", JniApi.getNetSavaData());
    }
}
