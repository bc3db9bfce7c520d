/*
 * Signs the player in and out through AccountService and keeps the cloud save string in memory.
 * Both sign-in paths share mLoginCallback, which stores the account and reports the outcome and
 * the user id to the game. addUserData and toGetUserData use that stored account, so they reach
 * the cloud only after a successful sign-in.
 */
package com.chen.common;

import android.content.Context;

import com.chen.pay.JniApi;

import accountservice.AccountService;

/**
 * The player's account and cloud save. Results go to the game through JniApi.
 */
public class JavaUserData {

    protected Context mContext;
    protected AccountService.Account mAccount = null;
    protected String mUserData = "";

    public JavaUserData(Context context) {
        mContext = context;
    }

    public void loginHand() {
        AccountService.signIn(mContext, mLoginCallback);
    }

    public void loginAuto() {
        AccountService.silentSignIn(mContext, mLoginCallback);
    }

    /**
     * mAccount is set before the null check, so a failed sign-in also drops an earlier account. On
     * failure the game gets false with an empty id, and no head image is fetched.
     */
    protected AccountService.AccountCallback mLoginCallback = new AccountService.AccountCallback() {
        @Override
        public void onAccount(AccountService.Account account) {
            mAccount = account;
            if (account == null) {
                JniApi.setLoginInOver(false, "");
                return;
            }
            JniApi.setCommonInfoUserId(account.getId());
            JniApi.setLoginInOver(true, account.getId());
            JniApi.downloadHeadUrl(account.getPhotoUrl());
        }
    };

    public void loginOut() {
        AccountService.signOut(new AccountService.AccountCallback() {
            @Override
            public void onAccount(AccountService.Account account) {
                mAccount = null;
                // The id reported is the one that the sign-out callback passes, or empty when it
                // passes null.
                JniApi.setLoginOutOver(true, account == null ? "" : account.getId());
                JniApi.setCommonInfoUserId("");
            }
        });
    }

    /**
     * Keeps the data as the current one and saves it to the signed-in account's cloud slot.
     */
    public void addUserData(String value, int version) {
        mUserData = value;
        if (mAccount != null) {
            AccountService.save(mAccount.getId(), value, version);
        }
    }

    public String getUserData() {
        return mUserData;
    }

    /**
     * Reads the signed-in account's slot; the game gets its version (0 when nothing was read).
     */
    public void toGetUserData() {
        // Without an account the game is told version 0 at once, and no load is made.
        if (mAccount == null) {
            JniApi.toContaingGetNetData(0);
            return;
        }
        AccountService.load(mAccount.getId(), new AccountService.LoadCallback() {
            @Override
            public void onLoaded(String data, int version) {
                // A null result keeps the earlier mUserData, while the version is still passed on.
                if (data != null) {
                    mUserData = data;
                }
                JniApi.toContaingGetNetData(version);
            }
        });
    }
}
