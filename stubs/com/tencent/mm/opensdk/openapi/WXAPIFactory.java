// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), a billing service that is not served
// here. There is no WeChat app on this machine, so the API registers the app id but sends nothing:
// isWXAppInstalled() is false and sendReq() answers false, so nothing is ever paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", "sendReq: no WeChat app installed, not sent");
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }
        };
    }
}
