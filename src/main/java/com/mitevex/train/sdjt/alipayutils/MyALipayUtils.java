/*
 * Runs an Alipay payment on a worker thread and reports only success or failure to the JavaScript
 * side. Instances come from ALiPayBuilder. Each toALiPay call starts its own thread, waits there
 * for the payment to finish, then moves back to the UI thread to send the outcome through
 * JsEventSender.
 */
package com.mitevex.train.sdjt.alipayutils;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.mitevex.train.sdjt.MainApplication;
import com.mitevex.train.sdjt.js.JsEventSender;

import java.util.Map;

// 支付宝支付：在子线程调起 PayTask，结果（9000 为成功）在主线程发给 JS 的 payResult
public class MyALipayUtils {

    private MyALipayUtils() {
    }

    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment screen returns, which is why it runs on this
                // thread and not the UI thread.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Log.i("MyALipayUtils", "支付宝结果: " + result);
                // Any status other than the literal "9000", including a missing key, counts as a
                // failure.
                final boolean success = "9000".equals(result.get("resultStatus"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsEventSender.getInstance().payResult(success, MainApplication.getInstance()
                                .getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {
        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
