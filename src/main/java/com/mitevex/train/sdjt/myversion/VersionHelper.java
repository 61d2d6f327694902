/*
 * Lazily created singleton that owns the download-complete listener and decides whether to offer
 * an update. init registers an Installations receiver and destory unregisters it, so init must run
 * first or destory hits a null field. check compares the app's version name with the new one and
 * shows a VersionDialog only when the app's version is older.
 */
package com.mitevex.train.sdjt.myversion;

import android.content.Context;
import android.content.DialogInterface;

import com.mitevex.train.sdjt.application.AppConifg;

import java.math.BigInteger;

public class VersionHelper {
    private static VersionHelper instance = null;
    // 安装监听
    private Installations installations = null;

    // 私有化构造函数
    private VersionHelper() {
    }

    // 获取实例
    public static VersionHelper getInstance() {
        if (instance == null) {
            instance = new VersionHelper();
        }
        return instance;
    }

    // 注册安装监听
    public void init(Context context) {
        // Each call creates and registers a new receiver and replaces the reference to any earlier
        // one.
        installations = new Installations();
        installations.register(context);
    }

    // 注销安装监听
    public void destory(Context context) {
        installations.unregister(context);
    }

    // 参数:
    // 1、背景,用于创建对话框
    // 2、新版本对象
    // 3、文件名，带后缀
    // 4、通知栏图标
    // 5、确认事件
    // 6、取消事件
    public boolean check(Context context, Version version, String fileName, int icon, DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
        // 检查当前版本是否过期且有新版本

        if (compareVersion(AppConifg.getVersionName(context), version.getVersionName()) < 0) {
            VersionDialog update = new VersionDialog(context, version, fileName, icon, confirm, cancel);
            update.show();
            // true means a dialog was shown; an equal or older remote version returns false.
            return true;
        }
        return false;
    }

    // 按“.”分段比较版本号，数字段按数值比较（1.0.10 比 1.0.9 新），缺的段当作 0
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            // Digit-only segments compare by value through BigInteger, so long segments cannot
            // overflow; any other pair compares as strings. Only the sign of the result matters.
            // For 1.0.10 vs 1.0.9, 10 > 9 gives a positive result. For 1.2 vs 1.2.0, the missing
            // segment becomes "0" and the result is 0. For 1.0a vs 1.0b, "0a" vs "0b" compare
            // lexically and give a negative result.
            int c = p.matches("\\d+") && q.matches("\\d+") ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
