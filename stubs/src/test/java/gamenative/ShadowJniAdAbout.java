// Stand-in for the game's native side of com.chen.ad.common.JniAdAbout: records each native call.
package gamenative;

import com.chen.ad.common.JniAdAbout;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniAdAbout.class)
public class ShadowJniAdAbout {

    @Implementation
    protected static void nativePlayRewardResult(int nType) {
        NativeCalls.record("nativePlayRewardResult", nType);
    }

    @Implementation
    protected static void nativeRateGameResult(int nType) {
        NativeCalls.record("nativeRateGameResult", nType);
    }
}
