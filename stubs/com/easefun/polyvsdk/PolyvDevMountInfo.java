// Stand-in for the Polyv video cloud SDK (not served by any registry): the app's storage.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvDevMountInfo {
    private static final PolyvDevMountInfo INSTANCE = new PolyvDevMountInfo();
    private String external = "", internal = "";

    public interface OnLoadCallback {
        void callback();
    }

    public static PolyvDevMountInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OnLoadCallback callback) {
        File ext = context.getExternalFilesDir(null);
        int i = ext == null ? -1 : ext.getAbsolutePath().indexOf("/Android/data/");
        external = i < 0 ? "" : ext.getAbsolutePath().substring(0, i);
        internal = context.getFilesDir().getAbsolutePath();
        callback.callback();
    }

    public boolean isSDCardAvaiable() {
        return !external.isEmpty() || !internal.isEmpty();
    }

    public String getExternalSDCardPath() {
        return external;
    }

    public String getInternalSDCardPath() {
        return internal;
    }
}
