/*
 * Static wrapper around one shared platform progress dialog: show() builds and displays a new one,
 * cancle() cancels it if it is showing, and finishProgress() makes it swallow the search key.
 */
package com.mitevex.train.sdjt.uitl;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

//自带的progressDialog
public class ProgressDialog {

	public ProgressDialog() {}

	/**
	 * Only the latest dialog is held; each show() replaces the reference without dismissing the
	 * previous one.
	 */
	private static android.app.ProgressDialog progressDialog;

	public static void show(Context context, boolean cancelable, String message) {

		// Any exception while building or showing the dialog is printed and swallowed.
		try {
			progressDialog = new android.app.ProgressDialog(context); // 刷新动画
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(cancelable);
			progressDialog.setMessage(message);
			progressDialog.show();
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() { // 设置取消按钮事件

				@Override
				public void onCancel(DialogInterface dialog) {
					progressDialog.cancel();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void cancle() {
		// Null until the first show().
		if (progressDialog == null) {
			return;
		}
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	public static void finishProgress() {

		// Needs a prior show(), otherwise the field is null; returning true consumes the search
		// key, and all other keys pass on.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false; // 默认返回 false
				}
			}
		});
	}

}
