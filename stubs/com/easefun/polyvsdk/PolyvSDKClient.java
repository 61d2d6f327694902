// Stand-in for the Polyv video cloud SDK (not served by any registry): the client holding the download folder.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private File downloadDir;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    /** The account settings are only needed by the cloud, which is absent here. */
    public void setConfig(String config, String aesKey, String iv, Context context) {
    }

    public void initSetting(Context context) {
    }

    public void setDownloadDir(File dir) {
        downloadDir = dir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
