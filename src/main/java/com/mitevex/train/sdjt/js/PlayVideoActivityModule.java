/*
 * Exposes the video screen and the offline download store to JavaScript under the name
 * PlayVideoActivity. Playback and course-state calls read the current activity once. Only when it
 * is a PlayVideoActivity do they post the matching activity method to the UI thread with the
 * arguments unchanged; on any other screen the call is dropped silently. Download calls go
 * straight to the PolyvLoadDbUtlis singleton on the calling thread, some passing the current
 * activity along, and the three query methods answer through a JavaScript callback.
 * addClassDetailInfo is the one method that parses its input, turning JSON into a ClassInfo with
 * Gson before handing it on.
 */
package com.mitevex.train.sdjt.js;

import android.app.Activity;
import android.text.TextUtils;

import com.mitevex.train.sdjt.greendao.ClassInfo;
import com.mitevex.train.sdjt.ui.PlayVideoActivity;
import com.mitevex.train.sdjt.uitl.Logger;
import com.mitevex.train.sdjt.uitl.PolyvLoadDbUtlis;
import com.easefun.polyvsdk.PolyvBitRate;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

public class PlayVideoActivityModule extends ReactContextBaseJavaModule{

    public PlayVideoActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this string, so renaming it breaks every caller there.
        return "PlayVideoActivity";
    }

    @ReactMethod
    public void play(final String vid) {
        final Activity a = getCurrentActivity();
        // The check runs on the calling thread; run uses the same activity it checked.
        if (a != null && a instanceof PlayVideoActivity) {
            // The bitrate comes from PolyvBitRate.ziDong and both trailing flags are fixed true,
            // so JavaScript chooses only which vid plays.
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).play(vid,PolyvBitRate.ziDong.getNum(),true,true);
                }
            });
        }
    }

    @ReactMethod
    public void setVid(final String vid, final String pos) {
        final Activity a = getCurrentActivity();
        // Logs the activity's local class name, or null when none is current, before the type
        // check, so the log shows which screen received a dropped call.
        Logger.e("当前Activitiy", a != null ? a.getLocalClassName() : "null");
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).setVid(vid, pos);
                }
            });
        }
    }

    @ReactMethod
    public void setSvSuccess(final boolean success) {
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).setSvSuccess(success);
                }
            });
        }
    }

    @ReactMethod
    public void setToken(final String token) {
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).setToken(token);
                }
            });
        }
    }

    @ReactMethod
    public void setImg(final String img) {
        final Activity a = getCurrentActivity();
        // The outcome is the same as the combined check used elsewhere: with no activity or a
        // non-PlayVideoActivity screen, the image is ignored.
        if (a != null) {

            if (a instanceof PlayVideoActivity) {

                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((PlayVideoActivity) a).setImg(img);
                    }
                });
            }

        }
    }

    @ReactMethod
    public void setPlayBtnVisibility(final boolean isVisibility){
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).setPlayBtnVisibility(isVisibility);
                }
            });
        }
    }

    @ReactMethod
    public void setplay_state(final boolean play_state) {
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).setplay_state(play_state);
                }
            });
        }
    }

    @ReactMethod
    public void goplay(final String vid, final String pos) {
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).goplay(vid, pos);
                }
            });
        }
    }

    /**
     * 添加MyClassId
     * @param myClassId
     */
    @ReactMethod
    public void setMyClassId(final String myClassId) {
        // The id is only handed to the activity and is never stored in this module, so calling
        // this while another screen is in front loses the value.
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).setMyClassId(myClassId);
                }
            });
        }
    }

    /**
     * 添加myClassCourseId
     * @param myClassCourseId
     */
    @ReactMethod
    public void setmyClassCourseId(final String myClassCourseId) {
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).setmyClassCourseId(myClassCourseId);
                }
            });
        }
    }
    /**
     * 添加myClassCourseVideoId
     * @param myClassCourseVideoId
     */
    @ReactMethod
    public void setmyClassCourseVideoId(final String myClassCourseVideoId) {
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).setmyClassCourseVideoId(myClassCourseVideoId);
                }
            });
        }
    }

    /**
     * 保存视频信息
     *
     * @param watchInfo
     */
    @ReactMethod
    public void updateVideoInfo(final String watchInfo) {
        // watchInfo passes through as the raw string given by JavaScript.
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).updateVideoInfo(watchInfo);
                }
            });
        }
    }

    /**
     *  更新课程数据
     * @param watchInfo
     */
    @ReactMethod
    public void updateCourseData(final String watchInfo) {
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).updateCourseData(watchInfo);
                }
            });
        }
    }

    @ReactMethod
    public void setaccountId(final String accountId) {
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).setaccountId(accountId);
                }
            });
        }
    }
    @ReactMethod
    public void setdbNumber1(final String dbNumber1) {
        final Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) a).setdbNumber1(dbNumber1);
                }
            });
        }
    }
    @ReactMethod
    public void setTxtPlay(final String txt) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) activity).setTxtPlay(txt);
                }
            });
        }
    }

    /**
     * 获取下载列表
     * @param callback
     */
    @ReactMethod
    public void getDownloadClassList(int accountId, Callback callback){
        // The callback fires only when an activity is current; with none, JavaScript gets no reply
        // at all.
        Activity activity=getCurrentActivity();
        if(activity!=null){
            // accountId arrives as an int here, while setDownloadListener takes it as a string.
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassList(accountId));
        }
    }

    /**
     * 获取下载详情
     * @param classId
     * @param callback
     */
    @ReactMethod
    public void getDownloadClassDetail(String classId, Callback callback){
        Activity activity=getCurrentActivity();
        if(activity!=null){
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassDetail(classId));
        }
    }


    /**
     * 根据给定的videoID添加下载队列
     *
     * @param videoListJson
     */
    @ReactMethod
    public void downloadVideo(String classJson, String videoListJson) {
        Logger.e("开始下载");
        // The activity is passed without a null check, so PolyvLoadDbUtlis receives null when no
        // screen is in front.
        Activity activity=getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().add(classJson, videoListJson,activity);
    }

    /**
     * 添加课程详情信息
     *
     * @param classInfo
     */
    @ReactMethod
    public void addClassDetailInfo(String classInfo) {
        // A new Gson is built on each call; malformed JSON makes fromJson throw
        // JsonSyntaxException, which escapes this bridge method.
        Gson gson=new Gson();
        ClassInfo info=gson.fromJson(classInfo,ClassInfo.class);
        // Receives whatever Gson produced, with any fields absent from the JSON left at their
        // defaults.
        PolyvLoadDbUtlis.getInstance(). needAddClassDetailInfo(info);
    }

    @ReactMethod
    public void startDownloadOne(String videoId) {
        Logger.e("VideoActivityModule开始下载");
        // As in downloadVideo, the activity may be null when it reaches the store.
        Activity activity=getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().startDownloadOne(videoId,activity);
    }


    /**
     * 暂停所有下载
     */
    @ReactMethod
    public void stopAll() {
        Logger.e("暂停所有");
        // Acts on every download at once and needs no activity, unlike starting a download.
        PolyvLoadDbUtlis.getInstance().stopAll();
    }

    /**
     * 暂停下载
     *
     * @param videoId
     */
    @ReactMethod
    public void stopDownload(String videoId) {
        // Only the given video is paused; the JavaScript name stopDownload maps to
        // stopDownloadVideo in the store.
        PolyvLoadDbUtlis.getInstance().stopDownloadVideo(videoId);
    }

    @ReactMethod
    public void deleteDownload(String videoId) {
        // Removal is delegated entirely; this method keeps no record and sends nothing back.
        PolyvLoadDbUtlis.getInstance().deleteVideo(videoId);
    }



    @ReactMethod
    public void setDownloadListener(String accountId) {
        Activity activity=getCurrentActivity();
        // An empty or null accountId skips registration, so no listener is set and the activity is
        // not passed on.
        if(!TextUtils.isEmpty(accountId)){
            PolyvLoadDbUtlis.getInstance().setDownloadListener(accountId,activity);
        }

    }

    @ReactMethod
    public void getDownloadVideoList(int accountId, Callback callback){
        // Follows the same rule as getDownloadClassList: with no current activity the callback is
        // never invoked.
        Activity activity=getCurrentActivity();
        if(activity!=null){
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadVideoList(accountId));
        }
    }


}
