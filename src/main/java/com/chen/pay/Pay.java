/*
 * Holds the single payment backend, chosen by reflection from the first class name in PayInfo, and
 * forwards purchase and lifecycle calls to it. initAtApption must run first to load the backend;
 * initSDK and initAtGameActivity then hand it the context or activity, and both do nothing if
 * loading failed. pay has no such check and needs a loaded backend.
 */
package com.chen.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.OrderInfo;
import com.chen.pay.common.PayInterface;
import com.chen.pay.common.PayResultInterface;

public class Pay {

    private PayInterface payInterface = null;
    public boolean m_bInitSucc = false;
    /**
     * Set to true only after the backend class has been instantiated.
     */
    private boolean m_bIsHavaInterface = false;

    private static Pay _single;

    public static Pay getInstance() {
        if (_single == null) {
            _single = new Pay();

        }
        return _single;
    }

    public PayInterface getPayInterface() {
        return payInterface;
    }

    public void pay(Context cap, int s, PayResultInterface rl) {

        // Wraps the numeric good id in an order object for the backend.
        OrderInfo order = new OrderInfo(s);
        payInterface.pay(cap, order, rl);
    }

    public void initSDK(Context cap) {

        // A null context is only logged; the backend still receives it below.
        if (cap != null) {
            System.out.println("支付初始化");
        } else {
            System.out.println("支付初始化失败，context为空");

        }

        if (!m_bIsHavaInterface) {
            System.out.println("支付初始化失败，payInterface为空");
            return;
        }

        payInterface.initSDK(cap);
    }

    //初始化商品信息和支付模块
    public void initAtApption(Application app) {
        // A failure to read the goods data is logged and does not stop the payment backend from
        // loading.
        try {
            GoodsBuild.initGoodsInfo(app);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("无shop.sp或sp解析失败");
        }
        try {
            // Requires the named class to be on the classpath, have an accessible no-argument
            // constructor and implement PayInterface.
            payInterface = (PayInterface) Class.forName(PayInfo.m_sPaySdkClassNames[0]).newInstance();
            m_bIsHavaInterface = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (!m_bIsHavaInterface) {
            System.out.println("支付实例化失败！！！,payName=" + PayInfo.m_sPaySdkClassNames[0]);
        } else {
            payInterface.initAtApplication(app);
        }

    }

    public void initAtGameActivity(Activity activity) {
        if (payInterface == null) {
            System.out.println("payInterface == null");
            return;
        }
        payInterface.initAtGameActivity(activity);
    }

}
