// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), a billing service that is not served
// here: the API handle the app registers and sends requests through.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();
}
