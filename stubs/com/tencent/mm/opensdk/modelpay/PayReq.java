// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), a billing service that is not served
// here: the payment request with the order fields the app fills in.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
