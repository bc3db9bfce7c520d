/*
 * Parses the "shop" array of PayInfo.shopInfo into GoodsInfo objects keyed by id, in source order,
 * and keeps a JSON text of the shop for the game. Only upGoodInfoJson rebuilds that text from each
 * good's goodJson, so a price set by setGoodInfoDes reaches getShopJson only after that call.
 * Subscription state lives on the GoodsInfo objects, and setResetGoodsSubInfo clears it.
 */
package com.chen.pay.common;

import android.app.Application;

import com.chen.pay.PayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shop's goods, parsed from PayInfo.shopInfo and kept by id, with their subscription state.
 */
public class GoodsBuild {

    /**
     * Keeps the shop order for the rebuilt JSON. Two entries with the same id share one slot,
     * holding the later entry at the first entry's position.
     */
    private static Map<Integer, GoodsInfo> mMapGoods = new LinkedHashMap<>();
    private static String mShopJson = "";

    /**
     * Malformed shopInfo or a missing "shop" array throws JSONException after the map has already
     * been emptied.
     */
    public static void initGoodsInfo(Application app) throws JSONException {
        mMapGoods = new LinkedHashMap<>();
        JSONArray shop = new JSONObject(PayInfo.shopInfo).getJSONArray("shop");
        for (int i = 0; i < shop.length(); i++) {
            GoodsInfo goodsInfo = new GoodsInfo(shop.getJSONObject(i));
            mMapGoods.put(goodsInfo.goodID, goodsInfo);
        }
        upGoodInfoJson();
    }

    /**
     * Returns the live map, so changes made through it affect every later lookup.
     */
    public static Map<Integer, GoodsInfo> getAllGoods() {
        return mMapGoods;
    }

    public static GoodsInfo getGoodsInfo(int goodID) {
        return mMapGoods.get(goodID);
    }

    public static String getShopJson() {
        return mShopJson;
    }

    /**
     * Puts the store's price into the good's "des"; getShopJson shows it after upGoodInfoJson.
     */
    public static void setGoodInfoDes(int goodID, String sPrice) {
        GoodsInfo goodsInfo = getGoodsInfo(goodID);
        if (goodsInfo == null) {
            return;
        }
        try {
            goodsInfo.goodJson.put("des", sPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void upGoodInfoJson() {
        JSONArray shop = new JSONArray();
        for (GoodsInfo goodsInfo : mMapGoods.values()) {
            shop.put(goodsInfo.goodJson);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("shop", shop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mShopJson = json.toString();
    }

    /**
     * An unknown id is ignored.
     */
    public static void setGoodsInfoIsSubs(int goodID, boolean isSubs, String token) {
        GoodsInfo goodsInfo = getGoodsInfo(goodID);
        if (goodsInfo == null) {
            return;
        }
        goodsInfo.goodIsSubs = isSubs;
        goodsInfo.goodToken = token;
    }

    public static void setResetGoodsSubInfo() {
        for (GoodsInfo goodsInfo : mMapGoods.values()) {
            goodsInfo.goodIsSubs = false;
            goodsInfo.goodToken = "";
        }
    }

    /**
     * The subscribed good, or null when there is none.
     */
    public static GoodsInfo getCurrentSubGoodsInfo() {
        // If several goods are marked, the first in shop order is returned.
        for (GoodsInfo goodsInfo : mMapGoods.values()) {
            if (goodsInfo.goodIsSubs) {
                return goodsInfo;
            }
        }
        return null;
    }

    public static boolean getGoodInfoHaveIsSubs() {
        return getCurrentSubGoodsInfo() != null;
    }
}
