/*
 * Bridges JavaScript calls, registered under the name "VideoActivity", to the player screen and to
 * the download store in the PolyvLoadDbUtlis singleton. Each player method looks up the current
 * activity, acts only if it is a VideoActivity, and posts the matching VideoActivity call to the
 * UI thread. Calls made while another screen is in front are lost. The download methods call
 * PolyvLoadDbUtlis directly on the calling thread. Queries answer through a Callback, and the two
 * update methods parse JSON with Gson, merge it with rows already stored, and write the rows back.
 */
package com.mitevex.train.sdjt.js;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mitevex.train.sdjt.Bean.PlayVideoProgress;
import com.mitevex.train.sdjt.greendao.ClassCourseRPBean;
import com.mitevex.train.sdjt.greendao.ClassInfo;
import com.mitevex.train.sdjt.greendao.VideoDownloadInfo;
import com.mitevex.train.sdjt.ui.VideoActivity;
import com.mitevex.train.sdjt.uitl.Logger;
import com.mitevex.train.sdjt.uitl.PolyvLoadDbUtlis;
import com.easefun.polyvsdk.PolyvBitRate;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import java.util.List;

public class VideoActivityModule extends ReactContextBaseJavaModule {
    public VideoActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.VideoActivity, a name that differs from
        // the class name.
        return "VideoActivity";
    }

    /**
     * 播放
     */
    @ReactMethod
    public void play(final String vid) {
        final Activity mActivity = getCurrentActivity();
        // instanceof already rejects null. When another activity is in front the request is
        // dropped, and with no callback the caller is never told.
        if (mActivity != null && mActivity instanceof VideoActivity) {
            // View changes must run on the UI thread, on the activity checked above.
            mActivity.runOnUiThread(
                    new Runnable() {
                        // Starts playback of vid at the bit rate number of PolyvBitRate.ziDong,
                        // passing the two boolean flags through unchanged.
                        public void run() {
                            ((VideoActivity) mActivity).play(vid, PolyvBitRate.ziDong.getNum(), true, false);
                        }
                    });


        }
    }

    /**
     * Takes no arguments. Like every setter below, it posts to the UI thread, so the VideoActivity
     * method runs on the main thread.
     */
    @ReactMethod
    public void setPlay() {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setPlay();
                        }
                    });


        }
    }


    /**
     * vid and currentTime arrive as strings from JavaScript and are passed on without being parsed
     * here.
     */
    @ReactMethod
    public void setVid(final String vid, final String currentTime) {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setVid(vid, currentTime);
                        }
                    });


        }
    }


    /**
     * The token goes only to the activity. Unlike StorageModule.save, this method does not persist
     * it.
     */
    @ReactMethod
    public void setToken(final String token) {

        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setToken(token);
                        }
                    });


        }

    }

    @ReactMethod
    public void hideDownload() {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).hideDownload();
                        }
                    });

        }
    }


    /**
     * The parameter is final so the Runnable can still read it after this method has returned.
     */
    @ReactMethod
    public void setSvSuccess(final boolean success) {

        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setSvSuccess(success);
                        }
                    });


        }
    }

    @ReactMethod
    public void setImg(final String img) {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setImg(img);
                        }
                    });

        }
    }

    @ReactMethod
    public void setIma_play(final boolean visible) {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setIma_play(visible);
                        }
                    });

        }
    }

    @ReactMethod
    public void setplay_state(final boolean play_state) {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setplay_state(play_state);
                        }
                    });

        }
    }


    /**
     * The log line runs on the UI thread just before the forward, so it precedes the jump to the
     * given vid and progress.
     */
    @ReactMethod
    public void goplay(final String vid, final String progress) {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            Logger.e("点击视频item goplay"+vid+"跳转到的进度"+progress);
                            ((VideoActivity) mActivity).goplay(vid, progress);
                        }
                    });


        }
    }

    /**
     * From here through setdbNumber1, each setter only passes its string to the activity. This
     * module keeps no copy of any of them.
     */
    @ReactMethod
    public void setMyClassId(final String myClassId) {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setMyClassId(myClassId);
                        }
                    });

        }
    }


    @ReactMethod
    public void setmyClassCourseId(final String myClassCourseId) {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setmyClassCourseId(myClassCourseId);
                        }
                    });

        }
    }


    @ReactMethod
    public void setmyClassCourseVideoId(final String myClassCourseVideoId) {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setmyClassCourseVideoId(myClassCourseVideoId);
                        }
                    });

        }
    }

    @ReactMethod
    public void setaccountId(final String accountId) {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setaccountId(accountId);
                        }
                    });

        }
    }


    @ReactMethod
    public void setdbNumber1(final String dbNumber1) {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setdbNumber1(dbNumber1);
                        }
                    });

        }
    }

    @ReactMethod
    public void setTxtPlay(final String txt) {
        final Activity mActivity = getCurrentActivity();
        if (mActivity != null && mActivity instanceof VideoActivity) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            ((VideoActivity) mActivity).setTxtPlay(txt);
                        }
                    });

        }
    }


    /**
     * 获取下载班级列表
     */
    @ReactMethod
    public void getDownloadClassList(int classType, final Callback callback) {
        // When there is no current activity no callback fires, so the JavaScript side gets no
        // reply at all.
        Activity mActivity = getCurrentActivity();
        if (mActivity != null) {
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassList(classType));
        }
    }

    /**
     * 获取下载班级详情
     */
    @ReactMethod
    public void getDownloadClassDetail(String classId, final Callback callback) {
        Activity mActivity = getCurrentActivity();
        if (mActivity != null) {
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassDetail(classId));
        }
    }

    /**
     * Unlike the queries, this method makes no activity check. It passes the current activity,
     * which may be null, to PolyvLoadDbUtlis.add along with both JSON strings, still unparsed.
     */
    @ReactMethod
    public void downloadVideo(String classJson, String videoListJson) {
        Logger.e("开始下载");
        Activity mActivity = getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().add(classJson, videoListJson, mActivity);

    }

    @ReactMethod
    public void addClassDetailInfo(String classJson) {
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw a JsonSyntaxException out of this bridge method before
        // anything is stored.
        ClassInfo classInfo = gson.fromJson(classJson, ClassInfo.class);
        PolyvLoadDbUtlis.getInstance().needAddClassDetailInfo(classInfo);
    }

    @ReactMethod
    public void startDownloadOne(String vid) {
        Logger.e("VideoActivityModule开始下载");
        Activity mActivity = getCurrentActivity();
        // This runs on the bridge's calling thread, not the UI thread, and passes the current
        // activity even if it is null.
        PolyvLoadDbUtlis.getInstance().startDownloadOne(vid, mActivity);
    }

    @ReactMethod
    public void stopAll() {
        Logger.e("暂停所有");
        // Pausing is handed over entirely and needs no activity.
        PolyvLoadDbUtlis.getInstance().stopAll();
    }

    @ReactMethod
    public void stopDownload(String vid) {
        // Only the vid identifies the download to stop. Whether it exists is left to
        // PolyvLoadDbUtlis.
        PolyvLoadDbUtlis.getInstance().stopDownloadVideo(vid);
    }

    @ReactMethod
    public void deleteDownload(String vid) {
        // The same applies to deletion: the vid is forwarded with no check here.
        PolyvLoadDbUtlis.getInstance().deleteVideo(vid);
    }


    @ReactMethod
    public void setDownloadListener(String accountId) {
        Activity mActivity = getCurrentActivity();
        // TextUtils.isEmpty covers both null and "", so no listener is registered without an
        // account. The activity is not checked and may be null.
        if (!TextUtils.isEmpty(accountId)) {
            PolyvLoadDbUtlis.getInstance().setDownloadListener(accountId, mActivity);
        }
    }

    /**
     * 获取下载视频列表
     */
    @ReactMethod
    public void getDownloadVideoList(int classId, final Callback callback) {
        Activity mActivity = getCurrentActivity();
        if (mActivity != null) {
            // classId is an int here, while getDownloadClassDetail takes its id as a String.
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadVideoList(classId));
        }
    }


    @ReactMethod
    public void getPolyvDownloadInfos(final Callback callback) {
        Activity mActivity = getCurrentActivity();
        if (mActivity != null) {
            // Only this query turns its result into a JSON string with Gson before replying, so
            // JavaScript must parse it.
            callback.invoke(new Gson().toJson(PolyvLoadDbUtlis.getInstance().getPolyvDownloadInfos()));
        }
    }

    @ReactMethod
    public void updateVideoInfo(String json) {
        Activity mActivity = getCurrentActivity();
        if (mActivity != null) {
            Logger.e(getName()+" updateVideoInfo",json);
            Gson gson = new Gson();
            VideoDownloadInfo videoInfo = gson.fromJson(json, VideoDownloadInfo.class);

            // Stored rows are matched by myClassCourseVideoId. With no match the loop does not run
            // and nothing is written.
            List<VideoDownloadInfo> list = PolyvLoadDbUtlis.getInstance().getVideoById(videoInfo.getMyClassCourseVideoId());
            for (int i = 0; i < list.size(); i++) {
                // The parsed object is reused on each pass. The account id comes from
                // PolyvLoadDbUtlis and the state from the stored row, so the JSON cannot overwrite
                // download state. With two stored rows in states A and B, updateData is called
                // twice, first carrying A, then B.
                videoInfo.setAccountId(PolyvLoadDbUtlis.getInstance().getAccountId());
                videoInfo.setState(list.get(i).getState());
                PolyvLoadDbUtlis.getInstance().updateData(videoInfo);

                // A refresh is sent after every update, so it goes out once per matched row, not
                // once per call.
                PolyvLoadDbUtlis.getInstance().sendNewDownloadData();
            }
        }
    }

    @ReactMethod
    public void updateCourseData(String json) {
        Activity mActivity = getCurrentActivity();
        if (mActivity != null) {
            //更新course里面的进度
            Log.e("保存进度","保存课程进度："+json);
            Gson gson = new Gson();
            PlayVideoProgress data=gson.fromJson(json, PlayVideoProgress.class);
            // The course id is read from attribute.data.courseId. JSON without attribute or data
            // throws a NullPointerException here.
            List<ClassCourseRPBean> courseData = PolyvLoadDbUtlis.getInstance().getCourseListByID(data.getAttribute().getData().getCourseId());
            for (int i = 0; i < courseData.size(); i++) {
                ClassCourseRPBean course=courseData.get(i);
                // Every stored course with that id gets the same courseLearnRate, and the rest of
                // each row is written back as loaded.
                course.setLearnSpeed(data.getAttribute().getData().getCourseLearnRate());
                PolyvLoadDbUtlis.getInstance().updateCourseData(course);
            }
        }
    }
    
}
