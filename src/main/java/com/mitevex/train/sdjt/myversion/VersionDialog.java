/*
 * Builds a non-cancelable alert dialog that offers a newer version. The positive button closes the
 * dialog, starts a DownUtil download of the version URL with the given file name and icon, and
 * then runs the caller's confirm listener. A negative button is added only for versions that are
 * not forced, so a forced update can be left only by updating. The dialog is created once in the
 * constructor and displayed later by show().
 */
package com.mitevex.train.sdjt.myversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.mitevex.train.sdjt.R;
import com.mitevex.train.sdjt.uitl.DownUtil;

public class VersionDialog {

    // 对话框
    private final AlertDialog dialog;

    // 参数:
    // 1、版本对象
    // 2、确认升级响应
    // 3、稍后升级响应(当且仅当不是强制更新)
    public VersionDialog(final Context context, final Version version, final String fileName, final int icon, final DialogInterface.OnClickListener confirm, final DialogInterface.OnClickListener cancel) {
        // Build dialog
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context,R.style.Theme_System_Alert)
                        .setTitle(version.getTitle())
                        .setMessage(version.getMessage())
                        // 不能取消
                        .setCancelable(false).setPositiveButton(R.string.update_now,
                        // 在线升级响应
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog closes before the download starts; confirm must be
                                // non-null here, unlike cancel.
                                dialog.cancel();
                                // 下载文件
                               new DownUtil(context,null,version.getUrl(),fileName,icon).start();
                                // 点击后的额外事件
                                confirm.onClick(dialog, which);
                            }
                        });
        // 不是强制更新，需要提供取消按钮
        if (!version.isForce()) {
            builder.setNegativeButton(R.string.later,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // When cancel is null, the button only closes the dialog.
                            if(cancel!=null)
                            cancel.onClick(dialog,which);
                        }
                    });
        }
        // Create dialog
        dialog = builder.create();
    }

    // 显示对话框
    public void show() {
        // Any exception from dialog.show() is replaced by an IllegalArgumentException whose
        // message asks for the SYSTEM_ALERT_WINDOW permission; the original exception is not kept
        // as the cause.
        try {Log.e("show","show");
            dialog.show();
        } catch (Exception e) {
            throw new IllegalArgumentException("Required '<uses-permission android:name=\"android.permission.SYSTEM_ALERT_WINDOW\" />' !");
        }
    }
}
