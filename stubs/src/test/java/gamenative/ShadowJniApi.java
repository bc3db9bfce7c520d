// Stand-in for the game's native side of com.chen.pay.JniApi: records each native call.
package gamenative;

import com.chen.pay.JniApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records each call in NativeCalls instead of running the game's native code.
 */
@Implements(JniApi.class)
public class ShadowJniApi {

    @Implementation
    protected static void nativeToContaingGetNetData(float version) {
        NativeCalls.record("nativeToContaingGetNetData", version);
    }

    @Implementation
    protected static void nativeDownLoadHeadUrl(String sUrl) {
        NativeCalls.record("nativeDownLoadHeadUrl", sUrl);
    }

    @Implementation
    protected static void nativeLoginInResult(boolean sucess, String userID) {
        NativeCalls.record("nativeLoginInResult", sucess, userID);
    }

    @Implementation
    protected static void nativeLoginOutResult(boolean sucess, String userID) {
        NativeCalls.record("nativeLoginOutResult", sucess, userID);
    }

    @Implementation
    protected static void nativePayResult(int goodsId, boolean sucess) {
        NativeCalls.record("nativePayResult", goodsId, sucess);
    }

    /** The game's clock: the current time in ms. */
    @Implementation
    protected static long nativeGetNowTime() {
        NativeCalls.record("nativeGetNowTime");
        return System.currentTimeMillis();
    }

    @Implementation
    protected static void nativeSetShopSubs(int shopId, boolean isSubs) {
        NativeCalls.record("nativeSetShopSubs", shopId, isSubs);
    }

    @Implementation
    protected static void nativeResetAllShopSubs() {
        NativeCalls.record("nativeResetAllShopSubs");
    }

    @Implementation
    protected static void nativeSetSubsExpireReminTime(long reminTime) {
        NativeCalls.record("nativeSetSubsExpireReminTime", reminTime);
    }

    @Implementation
    protected static void nativeSetGoodInfoSubsResult(boolean isSubs) {
        NativeCalls.record("nativeSetGoodInfoSubsResult", isSubs);
    }

    @Implementation
    protected static void nativeSetCommonInfoUserId(String userId) {
        NativeCalls.record("nativeSetCommonInfoUserId", userId);
    }
}
