/*
 * Lazy singleton over the private "userinfo" preferences file, holding the login token, a guide
 * flag, several JSON lists and an update timestamp. init() must be given a Context before
 * getInstance(), which opens the file on its first call. Per-user values use keys built from a
 * fixed name plus the current token (the learning-record JSON uses the token alone), so saving a
 * different token changes which entries every later read sees.
 */
package com.mitevex.train.sdjt.uitl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
    /**
     * Shared by all callers; stays null until the first getInstance().
     */
    static SharedPreferences prefs;
    private static SharedPreferences.Editor saveEditor;
    private static SharedPrefUtil instance = new SharedPrefUtil();
    private static final String fileName = "userinfo";
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    @SuppressLint("CommitPrefEdits")
    public static SharedPrefUtil getInstance() {
        // Throws IllegalArgumentException if init() has not run.
        if (mContext == null) {
            throw new IllegalArgumentException("未初始化");
        }
        // The file is opened only once, so calling init() later with another Context does not
        // reopen it.
        if (prefs == null) {
            prefs = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            saveEditor = prefs.edit();
        }
        return instance;
    }

    /**
     * 返回一个SharedPreferrence 对象
     */
    public SharedPreferences spu() {
        return prefs;
    }
    //存储学习记录JSON串
    public void setjson(String json) {
        String token = getToKen();
        // The token string itself is the key, so this entry changes whenever a different token is
        // saved.
        prefs.edit().putString( token, json).apply();
    }
    //获取学习记录JSON串
    public String getjson() {
        String token = getToKen();
        // Returns "[]", an empty JSON array, when nothing is stored for this token; the other list
        // getters use the same default.
        return prefs.getString( token, "[]");
    }

    //是否引导页
    public void setIs_guide(boolean s) {
        prefs.edit().putBoolean("is_guide", s).apply();
    }
    //是否已看过引导页
    public boolean getjs_guide() {
        return prefs.getBoolean("is_guide", false);
    }
    //存储用户token
    public void setToKen(String token) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // every token-keyed getter sees the new token immediately.
        prefs.edit().putString("token", token).apply();
    }
    //获取用户token
    public String getToKen() {
        return prefs.getString("token", "");
    }
    //存储已有视频列表JSON串
    public void setvideo_json(String json) {
        String token = getToKen();
        prefs.edit().putString("video_json" + token, json).apply();
    }
    //获取已有视频列表JSON串
    public String getvideo_json() {
        String token = getToKen();
        return prefs.getString("video_json" + token, "[]");
    }
    //存储视频课程列表JSON串
    public void setvideo_list(String video_list) {
        String token = getToKen();
        prefs.edit().putString("video_list" + token, video_list).apply();
    }
    //获取视频课程列表JSON串
    public String getvideo_list() {
        String token = getToKen();
        return prefs.getString("video_list" + token, "[]");
    }
    //存储视频下载完成列表JSON串
    public void setvideo_save_list(String video_save_list) {
        String token = getToKen();
        // Stored under "video_a_list" plus the token, the same key the matching getter reads.
        prefs.edit().putString("video_a_list" + token, video_save_list).apply();
    }
    //获取视频下载完成列表JSON串
    public String getvideo_save_list() {
        String token = getToKen();
        return prefs.getString("video_a_list" + token, "[]");
    }
    //存储视频列表JSON串
    public void setVideoClassList(String list) {
        String token = getToKen();
        prefs.edit().putString("video_class_list" + token, list).apply();
    }

    public String getVideoClassList() {
        String token = getToKen();
        return prefs.getString("video_class_list" + token, "[]");
    }
    //存储更新时间
    public void setUpAppTime() {
        String token = getToKen();
        // Saves the wall-clock time in milliseconds at the moment of the call.
        prefs.edit().putLong("up_app_time" + token,System.currentTimeMillis()).apply();
    }
    //获取更新时间
    public long getUpAppTime() {
        String token = getToKen();
        // Returns 0 if no time was ever saved for this token.
        return  prefs.getLong("up_app_time" + token,0);
    }

}
