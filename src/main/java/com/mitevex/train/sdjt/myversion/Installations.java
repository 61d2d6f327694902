/*
 * Listens for system download-complete broadcasts. For a download whose id Downloads recorded, it
 * looks up the local file and opens the package installer when the file name ends in .apk.
 * register and unregister attach and detach the single receiver held in a field on the application
 * context. register must therefore run before unregister, and both must be called on the same
 * Installations instance.
 */
package com.mitevex.train.sdjt.myversion;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

// 安装事件的监控
class Installations {

    // 注册安装事件监听器
    public void register(Context context) {
        // Registering on the application context ties the receiver to the application rather than
        // to the calling component.
        context.getApplicationContext().registerReceiver(downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    // 销毁事件监听器
    public void unregister(Context context) {
        context.getApplicationContext().unregisterReceiver(downloadReceiver);
    }


    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to -1 when the broadcast carries no download id.
            long downloadId = intent
                    .getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Only ids submitted through Downloads.submit proceed; the id stays in KEEPS
            // afterwards.
            if (!Downloads.KEEPS.contains(downloadId)) {
                return;
            }

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager mDm = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = mDm.query(query);
            try {
                // An empty cursor, for example after the download was removed, ends the method
                // with nothing done.
                if (c.moveToFirst()) {
                    String fileName = c.getString(c
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    if (null != fileName && fileName.endsWith(".apk")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.fromFile(new File(fileName)),
                                "application/vnd.android.package-archive");
                        // NEW_TASK is needed because the activity is started from a receiver's
                        // context rather than an Activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }
            } finally {
                // The cursor is closed even if reading the column or starting the installer
                // throws.
                c.close();
            }
        }
    };
}
