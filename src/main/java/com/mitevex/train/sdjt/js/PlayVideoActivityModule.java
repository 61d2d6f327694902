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

/**
 * Exposes video playback and download control to JS as NativeModules.PlayVideoActivity. Calls are
 * ignored unless a PlayVideoActivity is in front.
 */
public class PlayVideoActivityModule extends ReactContextBaseJavaModule{

    public PlayVideoActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // This is the module name JS uses to reach these methods.
        return "PlayVideoActivity";
    }

    @ReactMethod
    public void play(final String watchInfo) {
        Activity a = getCurrentActivity();
        // The check runs on the calling thread, but the cast inside run reads getCurrentActivity
        // again. If the activity changes in between, the cast can fail.
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).play(watchInfo,PolyvBitRate.ziDong.getNum(),true,true);
                }
            });
        }
    }

    @ReactMethod
    public void setVid(final String vid, final String title) {
        Activity a = getCurrentActivity();
        // Logs the current activity's class name, or "null", to help trace calls that were
        // dropped.
        Logger.e("当前Activitiy", a != null ? a.getLocalClassName() : "null");
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setVid(vid, title);
                }
            });
        }
    }

    @ReactMethod
    public void setSvSuccess(final boolean success) {
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setSvSuccess(success);
                }
            });
        }
    }

    @ReactMethod
    public void setToken(final String token) {
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setToken(token);
                }
            });
        }
    }

    @ReactMethod
    public void setImg(final String img) {
        Activity a = getCurrentActivity();
        if (a != null) {

            if (a instanceof PlayVideoActivity) {

                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((PlayVideoActivity) getCurrentActivity()).setImg(img);
                    }
                });
            }

        }
    }

    @ReactMethod
    public void setPlayBtnVisibility(final boolean isVisibility){
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setPlayBtnVisibility(isVisibility);
                }
            });
        }
    }

    @ReactMethod
    public void setplay_state(final boolean play_state) {
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setplay_state(play_state);
                }
            });
        }
    }

    @ReactMethod
    public void goplay(final String flag, final String positon) {
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).goplay(flag, positon);
                }
            });
        }
    }

    /**
     * 添加MyClassId
     * @param img
     */
    @ReactMethod
    public void setMyClassId(final String img) {
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setMyClassId(img);
                }
            });
        }
    }

    /**
     * 添加myClassCourseId
     * @param img
     */
    @ReactMethod
    public void setmyClassCourseId(final String img) {
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setmyClassCourseId(img);
                }
            });
        }
    }
    /**
     * 添加myClassCourseVideoId
     * @param img
     */
    @ReactMethod
    public void setmyClassCourseVideoId(final String img) {
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setmyClassCourseVideoId(img);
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
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).updateVideoInfo(watchInfo);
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
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).updateCourseData(watchInfo);
                }
            });
        }
    }

    @ReactMethod
    public void setaccountId(final String img) {
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setaccountId(img);
                }
            });
        }
    }
    @ReactMethod
    public void setdbNumber1(final String img) {
        Activity a = getCurrentActivity();
        if (a != null && a instanceof PlayVideoActivity) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setdbNumber1(img);
                }
            });
        }
    }
    @ReactMethod
    public void setTxtPlay(final String txt) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setTxtPlay(txt);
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
        Activity activity=getCurrentActivity();
        if(activity!=null){
            // If no activity is in front, the callback is never invoked and the JS side gets no
            // reply.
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
            // Like the list query, this replies only while an activity exists.
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassDetail(classId));
        }
    }


    /**
     * 根据给定的videoID添加下载队列
     *
     * @param downloadJson
     */
    @ReactMethod
    public void downloadVideo(String vid, String downloadJson) {
        Logger.e("开始下载");
        Activity activity=getCurrentActivity();
        // The activity is passed through even when it is null.
        PolyvLoadDbUtlis.getInstance().add(vid, downloadJson,activity);
    }

    /**
     * 添加课程详情信息
     *
     * @param classInfo
     */
    @ReactMethod
    public void addClassDetailInfo(String classInfo) {
        Gson gson=new Gson();
        // Gson returns null for a null or empty JSON string, so info may be null.
        ClassInfo info=gson.fromJson(classInfo,ClassInfo.class);
        Activity activity=getCurrentActivity();
        PolyvLoadDbUtlis.getInstance(). needAddClassDetailInfo(info);
    }

    @ReactMethod
    public void startDownloadOne(String json) {
        Logger.e("VideoActivityModule开始下载");
        Activity activity=getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().startDownloadOne(json,activity);
    }


    /**
     * 暂停所有下载
     */
    @ReactMethod
    public void stopAll() {
        Logger.e("暂停所有");
        Activity activity=getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().stopAll();
    }

    /**
     * 暂停下载
     *
     * @param videoId
     */
    @ReactMethod
    public void stopDownload(String videoId) {
        Activity activity=getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().stopDownloadVideo(videoId);
    }

    @ReactMethod
    public void deleteDownload(String videoId) {
        Activity activity=getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().deleteVideo(videoId);
    }



    @ReactMethod
    public void setDownloadListener(String accountId) {
        Activity activity=getCurrentActivity();
        // An empty or null accountId registers no listener.
        if(!TextUtils.isEmpty(accountId)){
            PolyvLoadDbUtlis.getInstance().setDownloadListener(accountId,activity);
        }

    }

    @ReactMethod
    public void getDownloadVideoList(int accountId, Callback callback){
        Activity activity=getCurrentActivity();
        if(activity!=null){
            // This uses the int account id, unlike setDownloadListener, which takes a String.
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadVideoList(accountId));
        }
    }


}
