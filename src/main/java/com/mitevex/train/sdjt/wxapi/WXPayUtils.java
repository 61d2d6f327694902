/*
 * Sends a pay request that is already signed to the WeChat SDK. Fields are collected on
 * WXPayBuilder, build wraps the builder, and toWXPayNotSign creates the API object, registers the
 * app id, copies every builder field into a PayReq and sends it. Nothing is returned; the outcome
 * is only logged.
 */
package com.mitevex.train.sdjt.wxapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

// 微信支付：订单已由服务端签名，这里只组装 PayReq 并发给微信
public class WXPayUtils {
    /**
     * The builder itself is kept, not copied, so fields are read when the request is sent, and
     * later setter calls on the same builder change what it carries.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    public void toWXPayNotSign(Context context, String appId) {
        // The API is created without an app id; registerApp then uses the method's argument.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
        PayReq req = new PayReq();
        // The request carries the builder's app id, not the argument above.
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.packageValue = builder.packageValue;
        req.sign = builder.sign;
        // sendReq reports only whether the request was handed to the SDK, not whether payment
        // succeeded.
        boolean sent = api.sendReq(req);
        Log.i("WXPayUtils", "微信支付请求" + (sent ? "已发送" : "未发送") + ", installed=" + api.isWXAppInstalled());
    }

    /**
     * Each setter returns this for chaining; a field never set stays null in the request.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String packageValue;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
