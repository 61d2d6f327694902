/*
 * Holds the pay order fields read through getters; with no setters, values come only from JSON
 * parsing, and absent keys stay null.
 */
package com.mitevex.train.sdjt.wxapi;

// JS 传来的微信支付订单（Gson 解析）
public class WXPayBean {
    private String mchId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getMchId() {
        return mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
