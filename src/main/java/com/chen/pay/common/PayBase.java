/*
 * Handles the PayInterface steps that every backend shares and leaves the store-specific work to
 * the abstract handle methods. pay stores the context, the order and the result listener, then
 * runs payCreateOrderHandle and then payBeginHandle. A backend later calls payResult to report the
 * outcome for orderInfo.goodPoint to the stored listener.
 */
package com.chen.pay.common;

import android.content.Context;

/**
 * The order of a purchase, shared by the pay backends: a backend fills in the *Handle steps.
 */
public abstract class PayBase implements PayInterface {

    public interface PaySelectOrderLister {
        void paySelectReturn(int subsId, boolean isSubs);
    }

    protected Context context = null;
    protected OrderInfo orderInfo = null;
    protected PayResultInterface payResultInterface = null;
    private boolean mBIsInitSDK = false;

    /**
     * Keeps the newest context; the SDK is set up on the first call only.
     */
    @Override
    public void initSDK(Context cap) {
        context = cap;
        if (mBIsInitSDK) {
            return;
        }
        mBIsInitSDK = true;
        paySdkInitHandle();
    }

    @Override
    public void initAtGameActivity(Context cap) {
        context = cap;
    }

    @Override
    public void pay(Context cap, OrderInfo order, PayResultInterface rl) {
        context = cap;
        orderInfo = order;
        payResultInterface = rl;
        payCreateOrderHandle();
        payBeginHandle();
    }

    protected void paySDK() {
        paySDKHandle();
    }

    /**
     * Needs an earlier pay call, because orderInfo and payResultInterface stay null until pay sets
     * them.
     */
    protected void payResult(boolean b) {
        payResultInterface.PayResult(orderInfo.goodPoint, b);
    }

    /**
     * This form passes a null listener, so paySelectOrderHandle must accept null.
     */
    public void paySelectOrder() {
        paySelectOrderHandle(null);
    }

    public void paySelectOrder(PaySelectOrderLister lister) {
        paySelectOrderHandle(lister);
    }

    protected void payConsumeOrder() {
        payConsumeOrderHandle();
    }

    protected abstract void paySdkInitHandle();

    protected abstract void payCreateOrderHandle();

    protected abstract void payBeginHandle();

    protected abstract void paySDKHandle();

    protected abstract void paySelectOrderHandle(PaySelectOrderLister paySelectOrder);

    protected abstract void payConsumeOrderHandle();

    protected abstract void payCreateUserHandle();
}
