/*
 * Thin wrappers over Android Log; the one-argument error call uses the fixed tag sdjt.
 */
package com.mitevex.train.sdjt.uitl;

import android.util.Log;

public class Logger {

    private static final String TAG = "sdjt";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
