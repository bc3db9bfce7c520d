/*
 * The calls a pay backend receives: setup when the application and the game activity start, a
 * purchase with its result listener, the home key, and forwarded activity results.
 */
package com.chen.pay.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * A pay backend, loaded by name in Pay.initAtApption.
 */
public interface PayInterface {

    void initAtApplication(Application application);

    void initSDK(Context cap);

    void initAtGameActivity(Context cap);

    void pay(Context cap, OrderInfo order, PayResultInterface rl);

    void handleHome(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
