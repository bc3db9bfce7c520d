// Stand-in for the game's native side of com.chen.pay.JavaJni: records each native call.
package gamenative;

import com.chen.pay.JavaJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records each call instead of running the game's native code.
 */
@Implements(JavaJni.class)
public class ShadowJavaJni {

    @Implementation
    protected static void nativePayResult(int goodsId, int payResult) {
        NativeCalls.record("nativePayResult", goodsId, payResult);
    }

    @Implementation
    protected static void nativeGetRank(String sRankJson) {
        NativeCalls.record("nativeGetRank", sRankJson);
    }

    @Implementation
    protected static void nativeGoodsSubsReturn(int isSubs) {
        NativeCalls.record("nativeGoodsSubsReturn", isSubs);
    }
}
