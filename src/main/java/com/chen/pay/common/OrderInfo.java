package com.chen.pay.common;

/**
 * One purchase in progress: the id of the good being bought.
 */
public class OrderInfo {

    public int goodPoint;

    public OrderInfo(int goodPoint) {
        this.goodPoint = goodPoint;
    }
}
