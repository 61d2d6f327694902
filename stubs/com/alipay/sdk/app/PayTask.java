// Stand-in for the Alipay SDK (com.alipay.sdk), a billing service that is not served here. There is
// no Alipay app or account on this machine, so payV2 pays nothing: it answers resultStatus 6001
// (user cancelled) with a memo saying so.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "no Alipay here: not paid");
        return result;
    }
}
