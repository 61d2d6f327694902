/*
 * Registers under the JavaScript name MainActivity and lets the React layer call into the host
 * activity and the application. Image and Base64 calls go straight to the MainApplication instance
 * on the calling thread. Payment, update-check and version calls first confirm that the current
 * activity is a MainActivity, then post the work to its UI thread, and do nothing otherwise.
 * getBAESencrypt is the only method that answers through a callback.
 */
package com.mitevex.train.sdjt.js;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mitevex.train.sdjt.MainActivity;
import com.mitevex.train.sdjt.MainApplication;
import com.mitevex.train.sdjt.application.AppConifg;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.IllegalViewOperationException;

public class MainActivityModule extends ReactContextBaseJavaModule{

    public MainActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this exact string, so renaming it breaks every caller
        // on that side.
        return "MainActivity";
    }

    @ReactMethod
    public void loadImage(String url, int width, int height) {
        MainApplication.getInstance().loadImage(url, width, height);
    }

    /**
     * 保存Base64数据
     * @param base64
     */
    @ReactMethod
    public void saveBase64(String base64) {
        MainApplication.getInstance().saveBase64(base64);
    }

    @ReactMethod
    public void startPay(final String orderStr, final int payType){
        // Read once and captured as final, so the runnable casts the same activity that passed the
        // checks.
        final Activity activity = getCurrentActivity();

        Log.e("startpay","1");
        if(activity != null){
            Log.e("startpay","2");
            if(activity instanceof MainActivity){
                Log.e("startpay","3");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 1 goes to startWXPay and 2 to startAliPay; any other value falls through
                        // the switch, so no payment starts and no error is sent back.
                        switch (payType) {
                            case 1:
                                Log.e("startpay","3 case1");
                                ((MainActivity) activity).startWXPay(orderStr);
                                break;
                            case 2:
                                Log.e("startpay","3 case2");
                                ((MainActivity) activity).startAliPay(orderStr);
                                break;
                        }
                    }
                });
            }
        }
    }
    @ReactMethod
    public void checkAPK(final boolean isToast, final String url){
        final Activity a=getCurrentActivity();
        if(a!=null&&a instanceof MainActivity){
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) a).checkAPK(isToast,url);
                }
            });

        }
    }

    @ReactMethod
    public void getYear(){
        Activity a=getCurrentActivity();
        if(a!=null&&a instanceof MainActivity){
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }
    }

    @ReactMethod
    public void gomain(){
        Activity a=getCurrentActivity();
        if(a!=null&&a instanceof MainActivity){
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
    @ReactMethod
    public void getVersion() {
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof MainActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) a).getViersion();
                }
            });

        }
    }

    /**
     * 回传版本名，为空时回传空字符串
     * @param callback
     *
     */
    @ReactMethod
    public void getBAESencrypt(Callback callback) {
        // If getVersionName throws IllegalViewOperationException, the empty catch swallows it and
        // the callback is never invoked, so JavaScript waiting on it gets no answer.
        try {
            String versionName = AppConifg.getVersionName(getCurrentActivity());
            // TextUtils.isEmpty treats null and empty alike, so JavaScript always receives a
            // string, never null.
            if (!TextUtils.isEmpty(versionName)) {
                callback.invoke(versionName);
            } else {
                callback.invoke("");
            }
        } catch (IllegalViewOperationException e) {
        }

    }
    @ReactMethod
    public void eaxmEnd(){
        Activity a=getCurrentActivity();
        if(a!=null&&a instanceof MainActivity){
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
    }
}
