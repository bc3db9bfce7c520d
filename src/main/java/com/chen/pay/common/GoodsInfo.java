package com.chen.pay.common;

import org.json.JSONObject;

/**
 * One good of the shop. goodJson keeps the whole entry, so the shop JSON keeps its shape.
 */
public class GoodsInfo {

    public int goodID;
    public String goodPiceStr;
    public int goodType;//0：普通商品，1：订阅商品
    public String goodRemark;//订阅时长（毫秒）
    public boolean goodIsSubs = false;
    public String goodToken = "";
    public JSONObject goodJson;

    public GoodsInfo(JSONObject json) {
        goodJson = json;
        goodID = json.optInt("id");
        goodPiceStr = json.optString("priceStr");
        goodType = json.optInt("goodType");
        goodRemark = json.optString("remark");
    }
}
