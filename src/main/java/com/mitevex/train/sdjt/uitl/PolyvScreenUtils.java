/*
 * Reads and requests screen orientation and sizes the player at 16:9. The checks read the current
 * configuration, so both are false when orientation is undefined; the setters only request a
 * change, which takes effect when the system applies it.
 */
package com.mitevex.train.sdjt.uitl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen orientation helpers for the player screens. */
public class PolyvScreenUtils {
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** The 16:9 player height for the portrait screen width (the shorter side), in pixels. */
    public static int generateHeight16_9(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Using the shorter side gives the same height in either orientation: 1080x1920 gives 1080
        // * 9 / 16 = 607 after integer division.
        return Math.min(dm.widthPixels, dm.heightPixels) * 9 / 16;
    }
}
