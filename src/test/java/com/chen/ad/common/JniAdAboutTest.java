/*
 * Tests the ad fragments of JniAdAbout and its calls out to the system after a full start. Each
 * fragment shows and hides on the main looper, out-of-range types are ignored, and the URL, mail
 * and rate calls start the expected intents. ScoreMessageDialog is also built directly and its
 * buttons clicked. Fragment state is read through fields such as mAdFragments, nViewWidth and the
 * Builder's views.
 */
package com.chen.ad.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chen.GameStart;
import com.chen.ad.googleadmob.fragments.BannerFragment;
import com.chen.ad.googleadmob.fragments.NativeAdFragment;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import gamenative.NativeCalls;

@RunWith(RobolectricTestRunner.class)
public class JniAdAboutTest {

    private AppActivity mActivity;
    private JniAdAbout mJniAdAbout;

    @Before
    public void setUp() {
        GameStart.reset();
        mActivity = GameStart.start().get();
        mJniAdAbout = JniAdAbout.getInstance();
        // Cleared so that the start's own native calls do not count.
        NativeCalls.CALLS.clear();
    }

    @Test
    public void eachFragmentShowsTakesAViewRectangleAndHides() {
        // One fragment for each name in m_sAdFragmentClassNames, with the ad type as its index.
        assertEquals(6, mJniAdAbout.mAdFragments.length);
        for (int type = 0; type < mJniAdAbout.mAdFragments.length; type++) {
            AdFragmentInterface fragment = mJniAdAbout.mAdFragments[type];
            assertTrue(fragment.getFragment().isHidden());
            // The rectangle is set before showAD. One second of looper time lets the fragment
            // transaction and any posted ad callback run before getIsShow is read.
            mJniAdAbout.setViewInfo(type, 10, 20, 300, 50);
            mJniAdAbout.showAD(type);
            GameStart.idle(1000);
            assertTrue(fragment.getClass().getName(), fragment.getIsShow());

            mJniAdAbout.hideAD(type);
            GameStart.idle(1000);
            assertFalse(fragment.getIsShow());
            assertTrue(fragment.getFragment().isHidden());
        }
        // The same 300 by 50 rectangle was passed for every type, so these fields must hold it.
        assertEquals(300, ((BannerFragment) mJniAdAbout.mAdFragments[0]).nViewWidth);
        assertEquals(50, ((NativeAdFragment) mJniAdAbout.mAdFragments[2]).nViewHeight);
        // The two rewarded-video fragments, watched to the end.
        assertEquals(Collections.nCopies(2, "nativePlayRewardResult(1)"), NativeCalls.CALLS);

        // The banner's view is made again after a detach.
        Fragment banner = mJniAdAbout.mAdFragments[0].getFragment();
        // commitNow applies each step at once, so the check needs no idle.
        mActivity.getFragmentManager().beginTransaction().detach(banner).commitNow();
        mActivity.getFragmentManager().beginTransaction().attach(banner).commitNow();
        assertTrue(banner.getView().isAttachedToWindow());
    }

    @Test
    public void anUnknownAdTypeDoesNothing() {
        // 6 is one past the last index, -1 is below the first and 99 is far past; none may show a
        // fragment or reach the game.
        mJniAdAbout.showAD(6);
        mJniAdAbout.setViewInfo(-1, 10, 20, 300, 50);
        mJniAdAbout.hideAD(99);
        GameStart.idle(1000);
        for (AdFragmentInterface fragment : mJniAdAbout.mAdFragments) {
            assertFalse(fragment.getIsShow());
            assertTrue(fragment.getFragment().isHidden());
        }
        assertTrue(NativeCalls.CALLS.isEmpty());
    }

    @Test
    public void theInterstitialFragmentRefusesAnIndexOutsideItsUnits() {
        // With one interstitial unit id configured, only unit index 0 is valid, so 1 and -1 return
        // false and the fragment stays hidden.
        AdFragmentInterface interstitial = mJniAdAbout.mAdFragments[1];
        assertFalse(interstitial.showAD(1));
        assertFalse(interstitial.showAD(-1));
        GameStart.idle(100);
        assertTrue(interstitial.getFragment().isHidden());
    }

    @Test
    public void openUrlWithWebViewOpensTheUrl() {
        mJniAdAbout.openUrlWithWebView("https://example.com/news");
        GameStart.idle(100);
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the shadow.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void sendMailWritesToTheAddressWithSubjectAndBody() {
        mJniAdAbout.sendMail("support@example.com", "Game", "level 12");
        GameStart.idle(100);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:support@example.com", intent.getDataString());
        // The subject joins the given name, a fixed suffix and the app version, which is 1.0 here;
        // the body ends with a newline, a tab and the given text.
        assertEquals("Game-Android Suggestions :version:1.0", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\tlevel 12"));
    }

    @Test
    public void rateGameTellsTheGameThenOpensTheStorePage() {
        mJniAdAbout.showRateGame();
        GameStart.idle(100);
        // The game is told 1, and the store page is opened for the package under test.
        assertEquals(Arrays.asList("nativeRateGameResult(1)"), NativeCalls.CALLS);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.chen.game", intent.getDataString());
    }

    @Test
    public void theScoreDialogShowsItsLayoutAndRunsItsButtons() {
        boolean[] clicked = new boolean[2];
        ScoreMessageDialog.Builder builder = new ScoreMessageDialog.Builder(mActivity)
                .setTitle("Enjoying the game?")
                .setContent("Give us five stars")
                .setButtonTop("Rate now", v -> clicked[0] = true)
                .setButtonDown(v -> clicked[1] = true);
        ScoreMessageDialog dialog = builder.create();
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("Enjoying the game?", builder.mTitleTextView.getText().toString());
        assertEquals("Give us five stars", ((TextView) dialog.findViewById(builder.mContentTextView.getId())).getText().toString());
        assertEquals("Rate now", builder.mBtnTop.getText().toString());
        // No label was given for the lower button, so it shows the Builder's default text.
        assertEquals("Later", builder.mBtnDown.getText().toString());
        builder.mBtnTop.performClick();
        builder.mBtnDown.performClick();
        assertTrue(clicked[0] && clicked[1]);
    }
}
