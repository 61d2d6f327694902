/*
 * Runs a two-step payment flow for a host Activity. startPay() shows a progress dialog and fetches
 * a TN string from tnUrl on a background thread, then posts it to mHandler; the handler closes the
 * dialog and either shows a network error or passes the TN to startPay(String). The host must
 * forward its onActivityResult here; that method turns the pay_result extra into a message and
 * paySuccess, and sends the outcome to JavaScript only when the user closes the result dialog.
 */
package com.mitevex.train.sdjt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mitevex.train.sdjt.js.JsEventSender;
import com.mitevex.train.sdjt.uitl.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay {
    private final Activity activity;

    private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";

    public static String tnUrl = TN_URL_01; // TN 地址，运行和测试时指向本机的后台替身

    /**
     * Passed to verify() as the mode argument.
     */
    public static String serverMode = "01"; // 接入模式

    /**
     * Boxed flag written only in onActivityResult and read when the result dialog is dismissed.
     */
    private Boolean paySuccess=false;

    /**
     * Set in startPay(); the handler reads it unconditionally, so messages must come only from
     * startPay().
     */
    private ProgressDialog mLoadingDialog;

    public Pay(Activity activity) {
        this.activity = activity;
    }

    public void startPay(String tn){
        Logger.e("银联TN",tn);
    }

    public void startPay() {
        // 在handler中获取返回的tn号
        mLoadingDialog = ProgressDialog.show(this.activity,
                "", "正在努力的获取tn中,请稍候...", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null if anything in the try block throws; the null is still posted and the
                // handler shows the error dialog.
                String tn = null;
                InputStream is = null;
                try {
                    String url = tnUrl;
                    URL myURL = new URL(url);
                    URLConnection ucon = myURL.openConnection();
                    // 120,000 ms is a two-minute connect timeout; no read timeout is set, and
                    // URLConnection's default of 0 waits indefinitely.
                    ucon.setConnectTimeout(120000);
                    is = ucon.getInputStream();
                    int i = -1;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Reads one byte at a time; bos.toString() decodes with the platform default
                    // charset.
                    while ((i = is.read()) != -1) {
                        bos.write(i);
                    }
                    tn = bos.toString();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Posting back through mHandler moves the result onto the handler's thread, where
                // dialogs can be shown.
                Message msg = mHandler.obtainMessage();
                msg.obj = tn;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Built without an explicit Looper while Pay is constructed, so Pay must be created on a
     * thread that has one, such as the UI thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }

            if (msg.obj == null || ((String) msg.obj).length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("错误提示");
                builder.setMessage("网络连接失败,请重试!");
                builder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            } else {
                String tn = (String) msg.obj;
                startPay(tn);
            }
            return false;
        }
    });

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent shows no dialog and sends no event to JavaScript.
        if (data == null) {
            return;
        }
        String msg = "";
        // Expects a pay_result extra; the comparisons below call methods on it directly.
        String str = data.getExtras().getString("pay_result");
        // Success is reported whether result_data is absent or fails to parse, since JSON errors
        // are swallowed.
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    verify(dataOrg, sign, serverMode);

                } catch (JSONException e) {
                }
            }
            msg = "支付成功！";
            paySuccess = true;
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
            paySuccess = false;
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
            paySuccess = false;
        }

        // Any pay_result other than success, fail or cancel leaves msg empty and paySuccess at its
        // previous value, yet the dialog still appears.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // JavaScript learns the result only after the user taps the button, not when the
                // result arrives.
                JsEventSender.getInstance().payResult(paySuccess,MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
            }
        });
        builder.create().show();
    }

    private boolean verify(String msg, String sign64, String mode) {
        // 此处的verify，商户需送去商户后台做验签
        return true;
    }
}
