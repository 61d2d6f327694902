/*
 * Shows a short toast with the given text.
 */
package com.mitevex.train.sdjt.uitl;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showSimpleToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
