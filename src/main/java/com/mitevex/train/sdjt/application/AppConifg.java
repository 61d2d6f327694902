package com.mitevex.train.sdjt.application;

import android.content.Context;

public class AppConifg {

    /** The package's versionName, or "" when there is no context or it can't be read. */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
