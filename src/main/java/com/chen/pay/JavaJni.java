/*
 * Bridges the Java payment layer and native game code: native code calls pay, upGoodInfoIsSubs and
 * the info getters on the instance that init sets up, and answers go back through the native
 * callbacks. Every request and result passes through one Handler, so payBegin and each native
 * callback run on the thread whose Looper the handler was bound to when init first built the
 * instance, whatever thread the purchase SDK answers on. init must run before getInstance is used,
 * since the instance is only made there.
 */
package com.chen.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.chen.common.CommonInfo;
import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.PayBase;
import com.chen.pay.common.PayResultInterface;

//支付接口
public class JavaJni {
    private Context mContext = null;

    //支付
    public static native void nativePayResult(int goodsId, int payResult);//1:成功，-1：失败

    public static native void nativeGetRank(String sRankJson);

    public static native void nativeGoodsSubsReturn(int isSubs);//订阅商品状态：-1：未订阅，1：订阅

    private static JavaJni _single;
    private final int Message_Pay_Begin = 100;//开始支付,用于主动支付
    private final int Message_Pay_Result = 101;//回调支付
    private final int Message_Get_Rank = 102;//得到排名
    private final int Message_Goods_Subs = 103;//得到商品订阅状态


    /**
     * The instance is created only on the first call, but every call replaces the stored context
     * and initialises the pay SDK again.
     */
    public static void init(Context cap) {
        if (_single == null) {
            _single = new JavaJni();

        }
        getInstance().initContent(cap);
    }

    /**
     * Returns null until init has been called.
     */
    public static JavaJni getInstance() {
        return _single;
    }

    public void initContent(Context cap) {
        mContext = cap;
        Pay.getInstance().initSDK(cap);
    }

    //start pay
    public void pay(int pt) {

        // Posting instead of calling payBegin directly makes the SDK purchase start on the
        // handler's thread, whichever thread native code called from.
        Message msg = handler.obtainMessage();
        msg.what = Message_Pay_Begin;
        msg.arg1 = pt;
        handler.sendMessage(msg);
    }

    public void payBegin(final int pt) {
        System.out.println("JavaJni:payId=" + pt);
        Pay.getInstance().pay(mContext, pt, new PayResultInterface() {
            @Override
            public void PayResult(int point, boolean b) {
                System.out.println("JavaJni:fanhui:point=" + point + ",isSuc=" + b);
                payResult(point, b);
            }
        });
    }


    public void payResult(int pt, boolean b) {
        Message msg = handler.obtainMessage();
        msg.what = Message_Pay_Result;
        msg.arg1 = pt;
        // Native code expects 1 for success and -1 for failure rather than a boolean.
        msg.arg2 = b ? 1 : -1;
        handler.sendMessage(msg);
    }


    //Message Handler
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case Message_Pay_Begin:
                    payBegin(msg.arg1);
                    break;
                case Message_Pay_Result:
                    nativePayResult(msg.arg1, msg.arg2);
                    break;
                case Message_Get_Rank:
                    // String.valueOf turns a null payload into the text "null" instead of failing.
                    nativeGetRank(String.valueOf(msg.obj));
                    break;
                case Message_Goods_Subs:
                    nativeGoodsSubsReturn(msg.arg2);
                    break;
            }
        }
    };


    //商品信息

    public String getShopInfo() {
        return GoodsBuild.getShopJson();
    }

    public String getCommonInfo() {
        return CommonInfo.getJsonString();
    }


    public void upGoodInfoIsSubs() {
        // If the stored goods data already reports a subscription, the answer is sent at once;
        // otherwise the pay SDK is asked to look up orders and its answer is forwarded when it
        // arrives.
        boolean isSubs = GoodsBuild.getGoodInfoHaveIsSubs();
        if (isSubs) {
            sendGoodInfoIsSubsMessage(isSubs);
        } else {
            // Requires the loaded pay interface to be a PayBase; any other implementation makes
            // this cast throw.
            PayBase paybase = (PayBase) Pay.getInstance().getPayInterface();
            paybase.paySelectOrder(new PayBase.PaySelectOrderLister() {
                @Override
                public void paySelectReturn(int subsId, boolean isSubs) {
                    sendGoodInfoIsSubsMessage(isSubs);
                }
            });
        }
    }

    public void sendGoodInfoIsSubsMessage(boolean isSubs) {
        Message msg = handler.obtainMessage();
        msg.what = Message_Goods_Subs;
        // Same 1 / -1 encoding as pay results, carried in arg2, which is the field the handler
        // reads for this message.
        msg.arg2 = isSubs ? 1 : -1;
        handler.sendMessage(msg);
    }

}
