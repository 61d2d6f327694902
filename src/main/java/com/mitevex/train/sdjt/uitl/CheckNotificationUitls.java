/*
 * Reports whether notifications for this app are switched on, through the support library's
 * NotificationManagerCompat.
 */
package com.mitevex.train.sdjt.uitl;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class CheckNotificationUitls {

    /** Whether the app may post notifications. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
