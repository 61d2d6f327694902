/*
 * Plays one course video in a player at the top of the screen, with a React Native view mounted
 * below it. onCreate reads intent extras, builds and configures the player widgets, mounts the
 * React component with those extras, then wires the gesture, question, error and play/pause
 * listeners. The React side drives playback through the public setters and play entry points,
 * which fill in the IDs that each progress report carries. While a video plays, the media
 * controller's time callback feeds saveVideoProgress; it throttles and posts an encrypted
 * watch-time record to COUNT_TIMING, and completion posts the same record. A server reply is acted
 * on only if svSuccess is set and the posted course-video ID still equals the current one;
 * otherwise the reply is dropped, and a failed reply pauses the video and shows a dialog.
 */
package com.mitevex.train.sdjt.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevex.train.sdjt.Bean.PlayVideoProgress;
import com.mitevex.train.sdjt.MainApplication;
import com.mitevex.train.sdjt.R;
import com.mitevex.train.sdjt.greendao.VideoDownloadInfo;
import com.mitevex.train.sdjt.js.JsEventSender;
import com.mitevex.train.sdjt.player.PolyvPlayerLightView;
import com.mitevex.train.sdjt.player.PolyvPlayerMediaController;
import com.mitevex.train.sdjt.player.PolyvPlayerProgressView;
import com.mitevex.train.sdjt.player.PolyvPlayerQuestionView;
import com.mitevex.train.sdjt.player.PolyvPlayerVolumeView;
import com.mitevex.train.sdjt.player.SdenuPermission;
import com.mitevex.train.sdjt.player.fragment.PolyvPlayerDanmuFragment;
import com.mitevex.train.sdjt.uitl.AESUtil;
import com.mitevex.train.sdjt.uitl.GlideUtils;
import com.mitevex.train.sdjt.uitl.Logger;
import com.mitevex.train.sdjt.uitl.MD5Util;
import com.mitevex.train.sdjt.uitl.PolyvLoadDbUtlis;
import com.mitevex.train.sdjt.uitl.PolyvScreenUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionAnswerTipsListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionOutListener2;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Timer;

import okhttp3.Call;

/**
 * Implements DefaultHardwareBackBtnHandler so the React instance can pass a back press it does not
 * handle to invokeDefaultOnBackPressed; the activity is also the click listener for the play
 * overlay and the download icon.
 */
public class PlayVideoActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler, View.OnClickListener {

    private PolyvVideoView videoView;
    private PopupWindow popWnd_more;
    private ImageView img_back, img_more, img_play, img_download;
    private RelativeLayout img_paly_rl;
    private LinearLayout myReact;
    private View v1;
    private String classInfo;
    /**
     * Seek target in milliseconds that a horizontal swipe builds up. 0 means no swipe is in
     * progress, and -1 marks a left swipe that went past the start.
     */
    private int fastForwardPos = 0;
    /**
     * Holds what videoView.onActivityStop returned in onStop; onResume reads it to decide whether
     * to continue playback.
     */
    private boolean isPlay = false;
    private Gson gson;
    private PolyvPlayerDanmuFragment danmuFragment;
    private String classBeanJson;
    private String videoInfo;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private String myClassId = "";
    private String myClassCourseId = "";
    private String myClassCourseVideoId = "";
    private String dbNumber1 = "";
    private String accountId = "";
    private Context cxt;
    /**
     * Resume position in seconds, set by setVid and goplay. It is multiplied by 1000 wherever a
     * millisecond value is needed.
     */
    private int v_pos = 0;
    private PolyvPlayerLightView lightView = null;
    private PolyvPlayerQuestionView questionView = null;
    private PolyvPlayerMediaController mediaController = null;
    private TextView srtTextView = null;
    private PolyvAuxiliaryVideoView auxiliaryVideoView = null;
    private ProgressBar auxiliaryLoadingProgress = null;
    private PolyvPlayerProgressView progressView = null;
    private RelativeLayout viewLayout = null;
    private ProgressBar loadingProgress = null;
    private SdenuPermission permission = null;
    private ImageView ivLogo = null;
    private TextView txt_play = null;
    private boolean reactLoad = false;
    private int windowHeight = 0;
    private String TAG = "视频播放：";
    private String bussId = "";
    private String type_name = "";
    private String type_state = "";
    private String Vid = "";
    /**
     * While true, questions are turned off and the time callback neither saves progress nor sends
     * the position to React.
     */
    private boolean play_state = false;
    private PolyvPlayerVolumeView volumeView = null;
    private Timer timer = null;
    private String title = "";
    private String img_url = "";
    private String shar_url = "";
    private boolean type = false;
    /**
     * One-shot flag. play sets it, and the first time tick past 1000 ms clears it after seeking to
     * v_pos, so the resume seek happens once per play call.
     */
    private boolean mediaController_type = true;
    /**
     * URL that receives both the periodic progress posts and the completion post. It comes from
     * the intent and may be null if the extra is absent.
     */
    private String COUNT_TIMING = "";
    private String GET_CURRENT_QUESTION = "";
    private String token = "";
    /**
     * Gate for server replies to progress posts. Starting or switching a video clears it, and only
     * setSvSuccess sets it again.
     */
    private boolean svSuccess = false;
    /**
     * Last position passed to saveVideoProgress, or v_pos * 1000 after setVid or goplay.
     */
    private long time = 0;
    /**
     * Watch-time duration at the last progress post. saveVideoProgress compares against it to
     * throttle posts, and it is reset to 0 whenever a new video is set.
     */
    private int lastTimeDuration = 0;
    /**
     * Course-video ID captured when a progress post is sent. A reply is used only if this still
     * equals myClassCourseVideoId, so a late reply for an earlier video is ignored.
     */
    private String myPostClassCourseVideoId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initRN, because initRN may hide img_paly_rl and call play.
        // initListener needs the views that initView has already found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_land);
        cxt = this;
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        windowHeight = outMetrics.heightPixels;
        // Every string extra read here is null if the caller left it out, and several of them go
        // straight into the React props.
        bussId = getIntent().getStringExtra("bussId");
        classBeanJson = getIntent().getStringExtra("classBeanJson");
        COUNT_TIMING = getIntent().getStringExtra("COUNT_TIMING");
        GET_CURRENT_QUESTION = getIntent().getStringExtra("GET_CURRENT_QUESTION");
        type_name = getIntent().getStringExtra("name");
        type_state = getIntent().getStringExtra("type_state");
        type = getIntent().getBooleanExtra("type", false);
        videoInfo = getIntent().getStringExtra("videoInfo");
        classInfo = getIntent().getStringExtra("classInfo");
        initView();
        initRN();
        initListener();
        permission = new SdenuPermission();
        permission.applyPermission(this, SdenuPermission.OperationType.play);
        gson = new Gson();
    }

    /**
     * Mounts the React component named by the intent's "name" extra, with bussId, videoInfo and
     * classInfo as its initial props, inside fl_viewpager.
     */
    private void initRN() {
        mReactInstanceManager = ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        mReactRootView = new ReactRootView(this);
        Bundle param = new Bundle();
        param.putString("bussId", bussId);
        param.putString("videoInfo", videoInfo);
        param.putString("classInfo", classInfo);
        mReactRootView.startReactApplication(mReactInstanceManager, type_name, param);
        ((FrameLayout) findViewById(R.id.fl_viewpager)).addView(mReactRootView);
        // When the boolean "type" extra is set, plays the intent's "vid" at once. The automatic
        // bit-rate number goes into play's second argument, which is handed to setVid.
        if (type) {
            String vid = getIntent().getStringExtra("vid");
            img_paly_rl.setVisibility(View.GONE);
            play(vid, PolyvBitRate.ziDong.getNum(), true, false);
        }
    }

    /**
     * Finds the player widgets, links them to the video view and turns on the player features. The
     * back and download icons and the full-screen icon all end up hidden.
     */
    private void initView() {
        videoView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
        img_back = (ImageView) findViewById(R.id.img_back);
        txt_play = (TextView) findViewById(R.id.txt_play);
        img_play = (ImageView) findViewById(R.id.img_play);
        img_paly_rl = (RelativeLayout) findViewById(R.id.img_paly_rl);
        img_download = (ImageView) findViewById(R.id.img_download);
        img_download.setVisibility(View.VISIBLE);
        img_paly_rl.setVisibility(View.GONE);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        lightView = (PolyvPlayerLightView) findViewById(R.id.polyv_player_light_view);
        volumeView = (PolyvPlayerVolumeView) findViewById(R.id.polyv_player_volume_view);
        danmuFragment = new PolyvPlayerDanmuFragment();
        progressView = (PolyvPlayerProgressView) findViewById(R.id.polyv_player_progress_view);
        mediaController = (PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller);
        mediaController.setIvDownloadVisibility(false);
        questionView = (PolyvPlayerQuestionView) findViewById(R.id.polyv_player_question_view);
        viewLayout = (RelativeLayout) findViewById(R.id.view_layout);
        ivLogo = (ImageView) findViewById(R.id.logo);
        mediaController.initConfig(viewLayout);
        mediaController.setDanmuFragment(danmuFragment);
        mediaController.setIvSetVisibility(false);
        // Sizes the player area using the shared screen helper before the orientation is chosen.
        PolyvScreenUtils.generateHeight16_9(this);
        // playMode extra defaults to portrait's code 4. getPlayMode returns null for any code
        // other than 3 or 4, and the check below maps that to portrait.
        PlayMode playMode = PlayMode.getPlayMode(getIntent().getIntExtra("playMode", PlayMode.portrait.getCode()));
        if (playMode == null) {
            playMode = PlayMode.portrait;
        }
        switch (playMode) {
            case landScape:
                mediaController.changeToLandscape();
                break;
            case portrait:
                mediaController.changeToPortrait();
                break;

        }
        questionView.setPolyvVideoView(videoView);
        videoView.setAuxiliaryVideoView(auxiliaryVideoView);
        videoView.setPlayerBufferingIndicator(loadingProgress);
        videoView.setMediaController(mediaController);
        videoView.setOpenAd(true);
        videoView.setOpenTeaser(true);
        videoView.setOpenQuestion(true);
        videoView.setOpenSRT(true);
        // Turns on preloading with a count of 2, passed to the SDK as given.
        videoView.setOpenPreload(true, 2);
        videoView.setOpenMarquee(true);
        videoView.setAutoContinue(true);
        videoView.setNeedGestureDetector(true);
        img_back.setVisibility(View.GONE);
        img_download.setVisibility(View.GONE);
        mediaController.setFullIconVisibility(false);
    }

    private void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The play overlay button restarts the current Vid with the automatic bit rate. It does
        // not cancel pending requests or reset svSuccess, unlike goplay and setPlay.
        img_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                img_paly_rl.setVisibility(View.GONE);
                play(getVid(), PolyvBitRate.ziDong.getNum(), true, false);
            }
        });
        img_paly_rl.setOnClickListener(this);
        img_download.setOnClickListener(this);

        questionView.setEvent(new PolyvPlayerQuestionView.Event() {
            @Override
            public void hide() {
            }
        });

        mediaController.setOnClickDownloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JsEventSender.getInstance().onDownloadClick(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), bussId);
            }
        });
        // Called by the controller with the playback position in milliseconds. It does the
        // one-time resume seek, then either saves progress or, when play_state is set, suppresses
        // questions.
        mediaController.setOnTimeListener(new PolyvPlayerMediaController.onTimeListener() {
            @Override
            public void onTimeListener(int position) {
                Log.w("setOnTimeListener", "position:" + position);
                // Example: after setVid with pos "95", v_pos is 95. The first tick above 1000 ms
                // seeks to 95000, and later ticks skip this block until play runs again.
                if (mediaController_type && position > 1000) {
                    mediaController_type = false;
                    if (v_pos > 0) {
                        Log.e("seekTo", String.valueOf(v_pos * 1000));
                        videoView.seekTo(v_pos * 1000);
                    }
                }
                if (play_state) {
                    // 6 * 1000 * 30 = 180000 ms. The controller gets play_state only after three
                    // minutes of playback, and false before that.
                    if (position > (6 * 1000 * 30)) {
                        mediaController.setPlay_state(play_state);
                    } else {
                        mediaController.setPlay_state(false);
                    }
                    videoView.setOpenQuestion(false);
                } else {
                    videoView.setOpenQuestion(true);
                    mediaController.setPlay_state(false);
                    // saveVideoProgress throttles itself, but the position goes to React on every
                    // tick.
                    saveVideoProgress(position);
                    JsEventSender.getInstance().sendPlayVideoEvent(position, mReactInstanceManager.getCurrentReactContext());
                }
            }
        });
        setVideoViewOnGestureListener();

        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                Log.e("videoView", "videoView:视频准备就绪");
                mediaController.preparedView();
                progressView.setViewMaxValue(videoView.getDuration());
            }
        });
        videoView.setOnQuestionOutListener(new IPolyvOnQuestionOutListener2() {
            @Override
            public void onOut(@NonNull PolyvQuestionVO vo) {
                Log.e("弹出问题，整个问题", new Gson().toJson(vo));
                // Only questions whose type is 0 are shown, and any other type is ignored here.
                // The question view already holds videoView from initView.
                if (vo.getType() == 0) {
                    Logger.e("回答问题是否错误提示", "" + vo.getWrongShow());
                    Log.e("回退时间", "回退时间:" + vo.getWrongTime());
                    Log.e("回答问题", "回答问题是否可跳过:" + vo.isSkip());
                    questionView.show(vo);
                }
            }
        });
        videoView.setOnQuestionAnswerTipsListener(new IPolyvOnQuestionAnswerTipsListener() {
            @Override
            public void onTips(@NonNull String tip) {
                Logger.e("QuestionAnswerTipsListener", tip);
                questionView.showAnswerTips(tip);
            }

            @Override
            public void onTips(@NonNull String tip, int wrongTime) {
                Logger.e("QuestionAnswerTipsListener", tip + "回退秒数" + wrongTime);
                questionView.showAnswerTips(tip, wrongTime);
            }
        });
        // Each right-side upward gesture step raises volume by 10, capped at 100. For example, 95
        // becomes 100, and the volume overlay shows the new value.
        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean move, boolean end) {
                Log.e(TAG, String.format("RightUp %b %b volume %d", move, end, videoView.getVolume()));
                int volume = videoView.getVolume() + 10;
                if (volume > 100)
                    volume = 100;
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, end);
            }
        });
        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean move, boolean end) {
                // Lowers by 10 per step with a floor of 0. For example, 4 becomes 0.
                int volume = videoView.getVolume() - 10;
                if (volume < 0)
                    volume = 0;
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, end);
            }
        });
        mediaController.set_no_zhibo();
        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean move, boolean end) {
                // Taps are ignored until the view is in a playback state, so the controller can't
                // be toggled while nothing is loaded.
                if (!videoView.isInPlaybackState() || mediaController == null) {
                    return;
                }
                if (mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
            }
        });
        videoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            @Override
            public boolean onError() {
                // Returning true marks the error as handled after the toast.
                Toast.makeText(PlayVideoActivity.this, "当前视频无法播放，请向管理员反馈(error code 20001)", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean move, boolean end) {
                Log.d(TAG, String.format("LeftUp %b %b brightness %d", move, end, videoView.getBrightness(PlayVideoActivity.this)));
                // Brightness moves in steps of 5 within 0..100 on the left half. For example, 98
                // becomes 100 on an upward step.
                int brightness = videoView.getBrightness(PlayVideoActivity.this) + 5;
                if (brightness > 100)
                    brightness = 100;
                videoView.setBrightness(PlayVideoActivity.this, brightness);
                lightView.setViewLightValue(brightness, end);
            }
        });
        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean move, boolean end) {
                Log.d(TAG, String.format("LeftDown %b %b brightness %d", move, end, videoView.getBrightness(PlayVideoActivity.this)));
                int brightness = videoView.getBrightness(PlayVideoActivity.this) - 5;
                if (brightness < 0)
                    brightness = 0;
                videoView.setBrightness(PlayVideoActivity.this, brightness);
                lightView.setViewLightValue(brightness, end);
            }
        });

        videoView.setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        danmuFragment.pause(false);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        danmuFragment.resume(false);
                        break;
                }
                // Returns true for every info code, including ones the switch does not match.
                return true;
            }
        });
        mediaController.setIvFinishClickCustom(false);
        mediaController.setOnGoBackClickListener(new PolyvPlayerMediaController.OnGoBackClickListener() {
            @Override
            public void onGoBackClick() {
                // The controller's back button finishes the activity directly.
                finish();
            }
        });
        mediaController.setOnPlayClickListener(new PolyvPlayerMediaController.OnGoBackClickListener() {
            @Override
            public void onGoBackClick() {

            }
        });
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                loadingProgress.setVisibility(View.GONE);
                String value = MD5Util.getWatchInfo(bussId, Vid, v_pos * 1000);
                svSuccess = false;
                JsEventSender.getInstance().sendClickPlayVideoEvent(value, mReactInstanceManager.getCurrentReactContext());
            }

            @Override
            public void onCompletion() {
                // Completion reports the total watch-time duration, not the position, through the
                // same record format that saveVideoProgress uses.
                final int time = videoView.getWatchTimeDuration();
                String value = MD5Util.getWatchInfo(bussId, Vid, time);
                myPostClassCourseVideoId = myClassCourseVideoId;
                StringBuffer sb = new StringBuffer();
                // Seven fields joined by "%&!" in fixed order: bussId, course ID, course-video ID,
                // watch hash, dbNumber1, accountId and a literal "1". Changing the order or
                // separator changes what the server receives.
                sb.append(bussId).append("%&!").append(myClassCourseId).append("%&!").append(myClassCourseVideoId).append("%&!").append(value).append("%&!").append(dbNumber1).append("%&!").append(accountId).append("%&!").append("1");
                String data = "";
                try {
                    // If encryption throws, data stays the empty string and is still posted.
                    data = AESUtil.aesEncrypt(sb.toString(), AESUtil.KEY);
                } catch (Exception e) {

                }
                OkHttpUtils.post()
                        .tag(PlayVideoActivity.this)
                        .addHeader("apiToken", AESUtil.startEncrypt())
                        .url(COUNT_TIMING)
                        .addHeader("token", token)
                        .addParams("data", data)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A call cancelled by cancelTag also lands here. It is skipped so
                                // that switching videos does not pause playback or raise the
                                // dialog.
                                if (!call.isCanceled()) {
                                    videoView.pause();
                                    showDialog();
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                if (gson == null) {
                                    gson = new Gson();
                                }
                                PlayVideoProgress data = gson.fromJson(response, PlayVideoProgress.class);
                                // The reply is checked against the ID this post was made for.
                                if (svSuccess && myPostClassCourseVideoId.equals(myClassCourseVideoId)) {
                                    try {
                                        // A reply counts as successful when respCode is not -1 and
                                        // the inner data is absent, has an empty code, or has code
                                        // "SUCCESS". A success goes to React through
                                        // SaveVideoProgress; anything else pauses the video and
                                        // shows the dialog.
                                        if (data.getRespCode() != -1) {
                                            if (data.getAttribute().getData() == null || TextUtils.isEmpty(data.getAttribute().getData().getRespCode()) || data.getAttribute().getData().getRespCode().equals("SUCCESS")) {
                                                JsEventSender.getInstance().SaveVideoProgress(mReactInstanceManager.getCurrentReactContext(), response);
                                            } else {
                                                videoView.pause();
                                                showDialog();
                                            }
                                        } else {
                                            videoView.pause();
                                            showDialog();
                                        }
                                    } catch (Exception e) {
                                        videoView.pause();
                                        showDialog();
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onPause() {

            }
        });
    }

    private void setVideoViewOnGestureListener() {
        // A left swipe seeks back 10 s per step. Example: starting at 25000, two move steps give
        // 15000 then 5000, and the end step seeks to 5000.
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean move, boolean end) {
                Log.d(TAG, String.format("SwipeLeft %b %b", move, end));
                // The 0 sentinel means a new swipe, so the start point is taken from the current
                // position.
                if (fastForwardPos == 0) {
                    fastForwardPos = videoView.getCurrentPosition();
                }
                if (end) {
                    // Example: starting at 8000, one step gives -2000, which becomes -1. The end
                    // step clamps this to 0 and seeks to the start.
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    videoView.seekTo(fastForwardPos);
                    danmuFragment.seekTo();
                    // If the video had finished, seeking back alone would not play it, so playback
                    // and the danmu layer are restarted.
                    if (videoView.isCompletedState()) {
                        videoView.start();
                        danmuFragment.resume();
                    }
                    // Resetting to 0 makes the next swipe capture a fresh start position.
                    fastForwardPos = 0;
                } else {
                    fastForwardPos = fastForwardPos - 10000;
                    if (fastForwardPos <= 0) {
                        // Once below zero the value stays at -1, because each later step subtracts
                        // 10000 and clamps again.
                        fastForwardPos = -1;
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), end, false);
            }
        });
        // A right swipe seeks forward 10 s per step, capped at the duration. Example: with a 60000
        // ms video at 45000, two steps give 55000 and then 60000.
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean move, boolean end) {
                Log.d(TAG, String.format("SwipeRight %b %b", move, end));
                if (fastForwardPos == 0) {
                    fastForwardPos = videoView.getCurrentPosition();
                }
                if (end) {
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                    // If the video is not finished, the swipe only seeks. If it is finished, it
                    // seeks and restarts only when the target is before the end; a target equal to
                    // the duration does nothing.
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(fastForwardPos);
                        danmuFragment.seekTo();
                        Log.e("右滑事件111", "右滑事件11:" + fastForwardPos);
                    } else if (videoView.isCompletedState() && !(fastForwardPos == videoView.getDuration())) {
                        videoView.seekTo(fastForwardPos);
                        Log.e("右滑事件222", "右滑事件22:" + fastForwardPos);
                        danmuFragment.seekTo();
                        videoView.start();
                        danmuFragment.resume();
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos = fastForwardPos + 10000;
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), end, true);
            }
        });
    }

    /**
     * Loads vid into the video view and hides the overlay, logo and question. An empty or null vid
     * returns before any view changes.
     */
    public void play(final String vid, int bitrate, boolean play_type, boolean isMustFromLocal) {
        Log.e("视频播放状态====", "视频是否在播放:" + videoView.isPlaying());
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        img_paly_rl.setVisibility(View.GONE);
        ivLogo.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        questionView.hide();
        img_back.setVisibility(View.GONE);
        // The previous video is released before setVid loads the new one.
        videoView.release();
        loadingProgress.setVisibility(View.GONE);
        try {
            // Re-arms the one-shot resume seek done in the time listener.
            mediaController_type = true;
            videoView.setVid(vid, bitrate, isMustFromLocal);
            // Vid changes only after setVid returns without throwing. If it throws, the toast
            // appears and Vid keeps the old value.
            Vid = vid;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "视频播放错误, 请联系客服!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back returns to portrait and the key is consumed, so the activity does not
        // close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && PolyvScreenUtils.isLandscape(this) && mediaController != null) {
            mediaController.changeToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After 800 ms, tells React about offline learning. The handler is created on the main
        // thread, so the runnable runs there.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                JsEventSender.getInstance().sendOffLineLearn(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());

            }
        }, 800);
        // Re-registers the controller's time callback that onPause removed, so progress reporting
        // resumes with the screen.
        mediaController.post_Listener_time();
        mediaController.resume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
        // isPlay was recorded in onStop, so playback resumes only if the video was playing when
        // the activity stopped.
        if (isPlay) {
            videoView.onActivityResume();
            img_paly_rl.setVisibility(View.GONE);
            danmuFragment.resume();
            video_play();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer options dialog whenever a React instance exists.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Clears any half-finished gesture state in the video view and hides the progress and volume
     * overlays, so nothing stays on screen after pausing.
     */
    private void clearGestureInfo() {
        videoView.clearGestureInfo();
        progressView.hide();
        volumeView.hide();
    }

    /**
     * Called from outside to allow the next progress reply to be acted on. While false, replies
     * are logged and dropped.
     */
    public void setSvSuccess(boolean flage) {
        svSuccess = flage;
    }

    /**
     * Shows a dialog that can't be dismissed by back or outside touch. Its only button closes it,
     * and the video stays paused until the user plays again.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_System_Alert);
        AlertDialog ad = builder.setTitle("视频计时异常，请重新开始")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        ad.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the time callback stops progress posts while the activity is in the background.
        clearGestureInfo();
        mediaController.pause();
        mediaController.remove_Listener_time();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
        videoView.pause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps the player's own answer about whether it was playing, which onResume reads.
        isPlay = videoView.onActivityStop();
        danmuFragment.pause();
        video_play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The React root is unmounted before the instance manager is told the host is destroyed.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        questionView.hide();
        videoView.destroy();
        mediaController.disable();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    public void showTop() {
        v1.setVisibility(View.VISIBLE);
    }


    public void hideTop() {
        v1.setVisibility(View.GONE);
    }

    /**
     * Loads url through the image loader. When it succeeds, the video view is hidden and the
     * bitmap is shown in ivLogo; start, failure and cancel do nothing.
     */
    public void loadImage(String url) {
        ImageLoader.getInstance().loadImage(url, DisplayImageOptions.createSimple(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                videoView.setVisibility(View.GONE);
                ivLogo.setVisibility(View.VISIBLE);
                ivLogo.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Maps the "playMode" intent extra to an orientation: 3 is landscape and 4 is portrait.
     */
    public enum PlayMode {
        landScape(3), portrait(4);
        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Returns null for any code other than 3 or 4, so callers need a fallback.
         */
        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return landScape;
                case 4:
                    return portrait;
            }
            return null;
        }
    }

    public void video_play() {
    }

    public String getVid() {
        return Vid;
    }

    /**
     * Prepares a new video without playing it. It cancels in-flight progress posts, stores vid,
     * and parses pos as seconds, e.g. "12" gives v_pos 12 and time 12000. A non-numeric or null
     * pos makes Integer.valueOf throw.
     */
    public void setVid(String vid, String pos) {
        OkHttpUtils.getInstance().cancelTag(this);
        Vid = vid;
        v_pos = Integer.valueOf(pos);
        time = v_pos * 1000;
        // Resetting the watch-time baseline keeps saveVideoProgress from comparing the new video
        // against the old one.
        lastTimeDuration = 0;
        Logger.e("播放离线视频", "setVidvid" + vid);
    }

    public void setImg(String url) {
        // Loads the cover image into ivLogo and shows it. The video view's visibility is left
        // unchanged.
        GlideUtils.loadImageView(this, url, ivLogo);
        ivLogo.setVisibility(View.VISIBLE);
    }

    public void setPlayBtnVisibility(boolean flage) {
        Logger.e("播放离线视频", "setPlayBtnVisibility");
        if (flage) {
            img_paly_rl.setVisibility(View.VISIBLE);
        } else {
            img_paly_rl.setVisibility(View.GONE);
        }
    }

    public void setplay_state(boolean play_state) {
        Logger.e("播放离线视频", "setplay_state");
        this.play_state = play_state;
    }

    /**
     * Same setup as setVid, plus clearing svSuccess, then plays at once. The cancelled posts'
     * onError skips the dialog because their calls are cancelled.
     */
    public void goplay(String vid, String pos) {
        OkHttpUtils.getInstance().cancelTag(this);
        Vid = vid;
        v_pos = Integer.valueOf(pos);
        lastTimeDuration = 0;
        time = v_pos * 1000;
        Log.e("保存进度", "@goplay flase");
        svSuccess = false;
        play(vid, PolyvBitRate.ziDong.getNum(), true, false);
    }

    /**
     * Also overwrites bussId, so later watch info and progress posts use this ID instead of the
     * intent's bussId.
     */
    public void setMyClassId(String myClassId) {
        Logger.e("播放离线视频", "setMyClassId");
        this.myClassId = myClassId;
        this.bussId = myClassId;
    }

    public void setmyClassCourseId(String myClassCourseId) {
        Logger.e("播放离线视频", "setmyClassCourseId");
        this.myClassCourseId = myClassCourseId;
    }

    /**
     * Clears svSuccess as well, so a reply still in flight for the previous course video is
     * dropped.
     */
    public void setmyClassCourseVideoId(String myClassCourseVideoId) {
        Logger.e("播放离线视频", "setmyClassCourseVideoId");
        this.myClassCourseVideoId = myClassCourseVideoId;
        Log.e("保存进度", "@setmyClassCourseVideoId flase");
        svSuccess = false;
    }

    public void setdbNumber1(String dbNumber1) {
        Logger.e("播放离线视频", "setdbNumber1");
        this.dbNumber1 = dbNumber1;
    }

    public void setaccountId(String accountId) {
        Logger.e("播放离线视频", "setaccountId");
        this.accountId = accountId;
    }

    public void setTxtPlay(String str) {
        Logger.e("播放离线视频", "setTxtPlay");
        txt_play.setText(str);
    }

    /**
     * Posts watch time only after it has grown by at least 10 since the last post. Example:
     * baseline 0, then 7 skips, 10 posts and sets baseline 10, 15 skips, 20 posts.
     */
    public void saveVideoProgress(long mtime) {
        final int watch_time = videoView.getWatchTimeDuration();
        // A drop of more than 11 below the baseline, e.g. baseline 30 and watch 5, resets the
        // baseline to 5 without posting. A drop of 11 or less falls through to the next check and
        // is skipped.
        if ((lastTimeDuration - watch_time) > 11) {
            lastTimeDuration = watch_time;
            return;
        } else if ((watch_time - lastTimeDuration) < 10) {
            Logger.w("当前时间进度", "watchTimeDuration - lastTimeDuration < 10");
            return;
        }
        lastTimeDuration = watch_time;
        time = mtime;
        String value = MD5Util.getWatchInfo(bussId, Vid, watch_time);
        // Records which course video this post belongs to, so its reply can be checked against the
        // ID current when it arrives.
        myPostClassCourseVideoId = myClassCourseVideoId;
        StringBuffer sb = new StringBuffer();
        sb.append(bussId).append("%&!").append(myClassCourseId).append("%&!").append(myClassCourseVideoId).append("%&!").append(value).append("%&!").append(dbNumber1).append("%&!").append(accountId).append("%&!").append("1");
        String data = "";
        try {
            data = AESUtil.aesEncrypt(sb.toString(), AESUtil.KEY);
        } catch (Exception e) {

        }
        OkHttpUtils.post()
                .tag(this)
                .url(COUNT_TIMING)
                .addParams("data", data)
                .addHeader("apiToken", AESUtil.startEncrypt())
                .addHeader("token", TextUtils.isEmpty(token) ? "" : token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.e("保存进度", "Exception：" + e);
                        // Cancelled requests, for example from setVid or goplay, do not pause
                        // playback or show the dialog.
                        if (!call.isCanceled()) {
                            videoView.pause();
                            showDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("保存进度", "保存进度 服务器 response：" + response);
                        Log.e("是否本地播放", String.valueOf(videoView.isLocalPlay()));
                        if (gson == null) {
                            gson = new Gson();
                        }
                        PlayVideoProgress data = gson.fromJson(response, PlayVideoProgress.class);
                        // Same acceptance rules as the completion reply, but successful replies go
                        // to React through SaveVideoLoaclProgress.
                        if (svSuccess && myPostClassCourseVideoId.equals(myClassCourseVideoId)) {
                            try {
                                if (data.getRespCode() != -1) {
                                    if (data.getAttribute().getData() == null || TextUtils.isEmpty(data.getAttribute().getData().getRespCode()) || data.getAttribute().getData().getRespCode().equals("SUCCESS")) {
                                        JsEventSender.getInstance().SaveVideoLoaclProgress(mReactInstanceManager.getCurrentReactContext(), response);
                                    } else {
                                        videoView.pause();
                                        showDialog();
                                    }
                                } else {
                                    videoView.pause();
                                    showDialog();
                                }
                            } catch (Exception e) {
                                videoView.pause();
                                showDialog();
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("保存进度", "nnn");
                            Log.e("保存进度", svSuccess + ":");
                            Log.e("保存进度", myPostClassCourseVideoId.equals(myClassCourseVideoId) + ":");
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_paly_rl:
                break;
            case R.id.img_download:
                break;
            default:
                break;
        }
    }

    /**
     * Replays the current Vid with a fresh throttle baseline and svSuccess cleared. Unlike goplay,
     * it keeps v_pos and does not cancel pending posts.
     */
    public void setPlay() {
        img_paly_rl.setVisibility(View.GONE);
        lastTimeDuration = 0;
        Log.e("保存进度", "@setPlay false");
        svSuccess = false;
        play(getVid(), PolyvBitRate.ziDong.getNum(), true, false);
    }

    /**
     * Stored token used as the "token" header on progress posts.
     */
    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Parses json into a download record and looks up stored rows with the same course-video ID.
     * For each row, it copies that row's state and the current account ID onto the parsed record,
     * saves it, and sends the new download data. If no row matches, nothing is written.
     */
    public void updateVideoInfo(String json) {
        Logger.e("视频播放", "保存视频进度" + json);
        VideoDownloadInfo downloadInfo = new Gson().fromJson(json, VideoDownloadInfo.class);
        List<VideoDownloadInfo> list = PolyvLoadDbUtlis.getInstance().getVideoById(downloadInfo.getMyClassCourseVideoId());
        for (int i = 0; i < list.size(); i++) {
            downloadInfo.setAccountId(PolyvLoadDbUtlis.getInstance().getAccountId());
            downloadInfo.setState(list.get(i).getState());
            PolyvLoadDbUtlis.getInstance().updateData(downloadInfo);
            PolyvLoadDbUtlis.getInstance().sendNewDownloadData();
        }
    }

    /**
     * Same as updateVideoInfo, except the account ID is not set. The parsed record keeps whatever
     * account ID came in the JSON, if any.
     */
    public void updateCourseData(String json) {
        Logger.e("视频播放", json);
        VideoDownloadInfo downloadInfo = new Gson().fromJson(json, VideoDownloadInfo.class);
        List<VideoDownloadInfo> list = PolyvLoadDbUtlis.getInstance().getVideoById(downloadInfo.getMyClassCourseVideoId());
        for (int i = 0; i < list.size(); i++) {
            downloadInfo.setState(list.get(i).getState());
            PolyvLoadDbUtlis.getInstance().updateData(downloadInfo);
            PolyvLoadDbUtlis.getInstance().sendNewDownloadData();
        }
    }
}
