/*
 * Lets JavaScript store and read strings in the app's private "share_storage" SharedPreferences,
 * with optional AES encryption on write and decryption on read through AESUtil. Writes need a
 * current activity and use commit(), so the value reaches disk before the call returns. The
 * "user_json" key is also passed to SharedPrefUtil. Reads answer through a Callback and do not
 * check for an activity.
 */
package com.mitevex.train.sdjt.js;

import android.app.Activity;
import android.content.Context;

import com.mitevex.train.sdjt.MainApplication;
import com.mitevex.train.sdjt.uitl.AESUtil;
import com.mitevex.train.sdjt.uitl.SharedPrefUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class StorageModule extends ReactContextBaseJavaModule {

    public StorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "StorageModule";
    }

    @ReactMethod
    public void save(String key, String value) {
        Activity mActivity = getCurrentActivity();
        // With no current activity the write is dropped, and the caller gets no reply.
        if (mActivity != null) {
            MainApplication.getInstance().getSharedPreferences("share_storage", Context.MODE_PRIVATE).edit().putString(key, value).commit();
            if (key.equals("user_json"))
                SharedPrefUtil.getInstance().setToKen(value);
        }
    }

    @ReactMethod
    public void saveAndEncryption(String key, String value) {
        Activity mActivity = getCurrentActivity();
        if (mActivity != null) {
            MainApplication.getInstance().getSharedPreferences("share_storage", Context.MODE_PRIVATE).edit().putString(key, AESUtil.aesEncrypt(value)).commit();
            // SharedPrefUtil receives the plaintext value, not the encrypted string that was
            // stored.
            if (key.equals("user_json"))
                SharedPrefUtil.getInstance().setToKen(value);
        }
    }

    @ReactMethod
    public void get(String key, Callback callback) {
        try {
            // An absent key yields null. If anything throws, the caller gets an empty string
            // instead.
            callback.invoke(MainApplication.getInstance().getSharedPreferences("share_storage", Context.MODE_PRIVATE).getString(key, null));
        } catch (Exception e) {
            callback.invoke("");
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getAndDecrypt(String key, Callback callback) {
        try {
            // A missing key hands null to aesDecrypt. Any exception makes the callback receive
            // null, unlike get, which falls back to an empty string.
            callback.invoke(AESUtil.aesDecrypt(MainApplication.getInstance().getSharedPreferences("share_storage", Context.MODE_PRIVATE).getString(key, null)));
        } catch (Exception e) {
            callback.invoke(null);
            e.printStackTrace();
        }
    }
}
