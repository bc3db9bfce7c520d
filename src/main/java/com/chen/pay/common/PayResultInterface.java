/*
 * Receives a purchase outcome: the good's id and whether it succeeded.
 */
package com.chen.pay.common;

public interface PayResultInterface {

    void PayResult(int point, boolean b);
}
