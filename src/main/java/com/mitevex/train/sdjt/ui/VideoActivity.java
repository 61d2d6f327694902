/*
 * Hosts a Polyv video player above a React Native view for one course or topic video. It reads
 * intent extras, mounts the React app with the same ids, and exposes public setters for the vid,
 * resume position, course ids, token and play button, plus play entry points. The controller's
 * time callback is the heartbeat: on each tick it may seek to the saved position once, forward the
 * time to JS, and call saveVideoProgress, which throttles itself and posts an encrypted payload to
 * COUNT_TIMING. A progress response is acted on only while svSuccess is true and the posted video
 * id still equals the current one; a failed check pauses playback and shows a dialog. Gesture
 * listeners change volume, brightness and position, and the lifecycle methods forward to the React
 * instance manager and the video view.
 */
package com.mitevex.train.sdjt.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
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

import java.util.Timer;

import okhttp3.Call;

/**
 * Implements DefaultHardwareBackBtnHandler so the React instance can hand a back press to
 * invokeDefaultOnBackPressed, and OnClickListener for the play overlay and the download icon.
 */
public class VideoActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler, View.OnClickListener{
  private Context                 cxt;
  private PolyvVideoView          videoView;
  private View                    v1;
  /**
   * Milliseconds; 0 means no swipe is in progress, so the next swipe callback first loads the
   * current position, and -1 marks a rewind that passed the start.
   */
  private int                     fastForwardPos = 0;     //滑动完成时将滑动的坐标赋值给这个变量
  private ImageView               img_back, img_more, img_play, img_download;         //返回键
  private RelativeLayout          img_paly_rl;        //播放
  private LinearLayout            myReact;
  private PopupWindow             popWnd_more;
  private ReactInstanceManager    mReactInstanceManager;
  private ReactRootView           mReactRootView;
  private Gson                    gson;
  private String                  classBeanJson;
  
  /**
   * Filled in onStop from videoView.onActivityStop(); onResume resumes playback only when it is
   * true.
   */
  private boolean     isPlay = false;
  private String      myClassId = "";//当前班级id
  private String      myClassCourseId = "";//当前课程id
  private String      myClassCourseVideoId = "";//当前视频id
  private String      dbNumber1 = "";//学员id
  private String      accountId = "";//账户id
  /**
   * Stored in seconds and multiplied by 1000 wherever it is used as a player position.
   */
  private int         v_pos = 0;//上次播放到的位置;
  
  private PolyvPlayerLightView lightView = null;
  private PolyvPlayerQuestionView questionView = null;
  private PolyvPlayerMediaController mediaController = null;
  private TextView srtTextView = null;
  private PolyvAuxiliaryVideoView auxiliaryVideoView = null;
  private ProgressBar auxiliaryLoadingProgress = null;
  private PolyvPlayerProgressView progressView = null;
  private RelativeLayout viewLayout = null;
  private ProgressBar loadingProgress = null;
  private PolyvPlayerDanmuFragment danmuFragment;
  private SdenuPermission permission = null;
  private ImageView ivLogo = null;
  private TextView txt_play = null;


  private boolean reactLoad = false;
  private int windowHeight=0;
  private String TAG="视频播放：";
  private String bussId="";
  private String type_name = "";
  private String type_state ="";
  private String Vid="";
  /**
   * Set by setplay_state; while true the time listener saves no progress, sends no time to JS and
   * turns questions off.
   */
  private boolean play_state = false;

  private PolyvPlayerVolumeView volumeView = null;
  private Timer timer = null;
  private String title = "", img_url= "",shar_url="";
  //true 是专题视频
  //false 是课程视频
  private boolean type = false;
  //true 未开始
  //false 开始了
  private boolean mediaController_type=true;

  /**
   * Progress URL from the intent, used by both saveVideoProgress and onCompletion.
   */
  private String COUNT_TIMING = "";
  private String GET_CURRENT_QUESTION = "";
  /**
   * Sent as the "token" header on progress posts; setToken turns null or empty into "".
   */
  private String token = "";
  /**
   * Once hideDownload() sets this, returning to portrait keeps img_download hidden.
   */
  private boolean  hideDownload = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Extras are read before initView and initRN because initRN passes bussId, classBeanJson and
    // type_name to the React app, and initView must run first because initRN uses img_paly_rl.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video);
    cxt = this;
    WindowManager wm = getWindowManager();
    DisplayMetrics outMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(outMetrics);
    windowHeight = outMetrics.heightPixels;
    bussId = getIntent().getStringExtra("bussId");
    classBeanJson = getIntent().getStringExtra("classBeanJson");
    COUNT_TIMING = getIntent().getStringExtra("COUNT_TIMING");
    GET_CURRENT_QUESTION = getIntent().getStringExtra("GET_CURRENT_QUESTION");
    type_name = getIntent().getStringExtra("name");
    type_state = getIntent().getStringExtra("type_state");
    type = getIntent().getBooleanExtra("type",false);
    initView();
    initRN();

    permission = new SdenuPermission();
    permission.applyPermission(this, SdenuPermission.OperationType.play);
    // Created after initRN; both progress callbacks still create a Gson when this field is null.
    gson = new Gson();
  }

  private void initRN() {
    // Uses the application-wide React instance manager; type_name from the "name" extra is the
    // component started in the root view.
    mReactInstanceManager = ((MainApplication)getApplication()).getReactNativeHost().getReactInstanceManager();
    mReactRootView = new ReactRootView(this);
    Bundle bundle = new Bundle();
    bundle.putString("bussId",bussId);
    bundle.putString("classBeanJson",classBeanJson);
    mReactRootView.startReactApplication(mReactInstanceManager, type_name, bundle);
    FrameLayout rn_content = (FrameLayout)findViewById(R.id.fl_rn_content);
    rn_content.addView(mReactRootView);

    // For a topic video (type true) playback starts at once with automatic bitrate, using the
    // "vid" extra instead of waiting for a setter.
    if (type){
      String vid = getIntent().getStringExtra("vid");
      Log.e("123123132","123123131:"+vid);
      img_paly_rl.setVisibility(View.GONE);
      play(vid,PolyvBitRate.ziDong.getNum(),true,false);
    }

  }

  /**
   * Binds the views, configures the controller and player, and registers every player listener;
   * onCreate calls it once before initRN.
   */
  private void initView() {

    videoView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
    img_back = (ImageView) findViewById(R.id.img_back);
    img_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    txt_play = (TextView) findViewById(R.id.txt_play);

    img_play = (ImageView) findViewById(R.id.img_play);
    img_paly_rl = (RelativeLayout) findViewById(R.id.img_paly_rl);
    img_download = (ImageView) findViewById(R.id.img_download);
    // Hidden at start; setIma_play and play() change its visibility later.
    img_paly_rl.setVisibility(View.GONE);
    img_paly_rl.setOnClickListener(this);
    img_download.setOnClickListener(this);


    //视频loading
    loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
    //控制屏幕亮度
    lightView = (PolyvPlayerLightView) findViewById(R.id.polyv_player_light_view);
    //控制声音大小
    volumeView = (PolyvPlayerVolumeView) findViewById(R.id.polyv_player_volume_view);

    // 弹幕控件
    danmuFragment = new PolyvPlayerDanmuFragment();

    progressView = (PolyvPlayerProgressView) findViewById(R.id.polyv_player_progress_view);

    //播放界面快捷按钮控件
    mediaController = (PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller);
    mediaController.setIvDownloadVisibility(false);

    //初始化视频暂停问答
    questionView = (PolyvPlayerQuestionView) findViewById(R.id.polyv_player_question_view);
    questionView.setEvent(new PolyvPlayerQuestionView.Event() {
      @Override
      public void hide() {
      }
    });
    // 实例化RelativeLayout
    viewLayout = (RelativeLayout) findViewById(R.id.view_layout);
    mediaController.initConfig(viewLayout);
    mediaController.setDanmuFragment(danmuFragment);
    mediaController.setIvSetVisibility(false);
    mediaController.setOnClickDownloadListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        JsEventSender.getInstance().onDownloadClick(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(),bussId);
      }
    });

    // time is the playback position in ms. Example: with v_pos 120, ticks at 500 and 1000 do
    // nothing, and the tick at 1500 clears mediaController_type and seeks to 120000.
    mediaController.setOnTimeListener(new PolyvPlayerMediaController.onTimeListener() {
      @Override
      public void onTimeListener(int time) {
        Log.w("setOnTimeListener","position:"+time);
        //视频开始了
        if (mediaController_type && time > 1000){
          mediaController_type = false;
          //跳到上次播放到的位置
          if (v_pos > 0){
            videoView.seekTo(v_pos * 1000);

          }
        }

        // With play_state true, the controller receives true only after 180000 ms and false before
        // that. With it false, every tick calls saveVideoProgress, which decides on its own
        // whether to post.
        if (play_state){
          //播放超过3分钟后按play_state设置
          if((time) > (180 * 1000)){
            mediaController.setPlay_state(play_state);
          }else {
            mediaController.setPlay_state(false);
          }

          videoView.setOpenQuestion(false);
        }else {
          videoView.setOpenQuestion(true);
          mediaController.setPlay_state(false);
          saveVideoProgress(time,myClassCourseVideoId);
          JsEventSender.getInstance().sendPlayVideoEvent(time,mReactInstanceManager.getCurrentReactContext());
        }
      }
    });

    PolyvScreenUtils.generateHeight16_9(this);
    // The "playMode" extra defaults to portrait's code 4, and a code other than 3 or 4 gives null,
    // which also falls back to portrait.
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
      default:
        break;
    }
    ivLogo = (ImageView) findViewById(R.id.logo);


    questionView.setPolyvVideoView(videoView);
    videoView.setAuxiliaryVideoView(auxiliaryVideoView);
    videoView.setPlayerBufferingIndicator(loadingProgress);
    videoView.setMediaController(mediaController);
    videoView.setOpenAd(true);
    videoView.setOpenTeaser(true);
    videoView.setOpenQuestion(true);
    videoView.setOpenSRT(true);
    videoView.setOpenPreload(true, 2);
    videoView.setOpenMarquee(true);
    videoView.setAutoContinue(true);
    videoView.setNeedGestureDetector(true);

    //设置滑动
    setVideoViewOnGestureListener();
    //设置播放视频监听的事件
    videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
      @Override
      public void onPrepared() {
        Log.e("videoView","videoView:视频准备就绪");
        // The duration becomes the progress overlay's maximum, which the swipe previews are drawn
        // against.
        mediaController.preparedView();
        progressView.setViewMaxValue(videoView.getDuration());
      }
    });

    //弹出问答
    videoView.setOnQuestionOutListener(new IPolyvOnQuestionOutListener2() {
      @Override
      public void onOut(@NonNull PolyvQuestionVO question) {
        Log.e("弹出问题，整个问题", new Gson().toJson(question));
        // Only questions of type 0 are shown in questionView; the others reach this listener and
        // are dropped.
        if (question.getType() == 0) {
          Logger.e("回答问题是否错误提示",""+question.getWrongShow());
          Log.e("回退时间","回退时间:"+question.getWrongTime());
          Log.e("回答问题","回答问题是否可跳过:"+question.isSkip());
          questionView.show(question);
        }
      }
    });

    videoView.setOnQuestionAnswerTipsListener(new IPolyvOnQuestionAnswerTipsListener() {
      @Override
      public void onTips(@NonNull String tips) {
        Logger.e("QuestionAnswerTipsListener", tips);
        questionView.showAnswerTips(tips);
      }

      @Override
      public void onTips(@NonNull String tips, int time) {
        Logger.e("QuestionAnswerTipsListener", tips + "回退秒数" + time);
        questionView.showAnswerTips(tips, time);
      }
    });



    //右侧上滑增大音量
    videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
      @Override
      public void callback(boolean moveStart, boolean moveEnd) {
        Log.e(TAG, String.format("RightUp %b %b volume %d", moveStart, moveEnd, videoView.getVolume()));
        // Each callback raises the volume by 10, capped at 100; at 95 the next step gives 100.
        int vol = videoView.getVolume() + 10;
        if (vol > 100) {
          vol = 100;
        }
        videoView.setVolume(vol);
        volumeView.setViewVolumeValue(vol, moveEnd);
      }
    });

    //右侧下滑减小音量
    videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
      @Override
      public void callback(boolean moveStart, boolean moveEnd) {
        // Each callback lowers the volume by 10, floored at 0; at 5 the next step gives 0.
        int vol = videoView.getVolume() - 10;
        if (vol < 0) {
          vol = 0;
        }
        videoView.setVolume(vol);
        volumeView.setViewVolumeValue(vol, moveEnd);
      }
    });


    /**
     * 点屏幕设置
     */

    mediaController.set_no_zhibo();
    videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
      @Override
      public void callback(boolean moveStart, boolean moveEnd) {
        if (videoView.isInPlaybackState() && mediaController != null) {
          if (mediaController.isShowing()) {
            mediaController.hide();
          } else {
            mediaController.show();
          }
        }
      }
    });

    videoView.setOnErrorListener(new IPolyvOnErrorListener2() {
      @Override
      public boolean onError() {
        Toast.makeText(VideoActivity.this, "当前视频无法播放，请向管理员反馈(error code 20001)", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled once the toast is shown.
        return true;
      }
    });

    //左侧上滑增加亮度
    videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
      @Override
      public void callback(boolean moveStart, boolean moveEnd) {
        Log.d(TAG, String.format("LeftUp %b %b brightness %d", moveStart, moveEnd, videoView.getBrightness(VideoActivity.this)));
        // Brightness moves in steps of 5 and is capped at 100; the down gesture below floors it at
        // 0.
        int brightness = videoView.getBrightness(VideoActivity.this) + 5;
        if (brightness > 100) {
          brightness = 100;
        }
        videoView.setBrightness(VideoActivity.this, brightness);
        lightView.setViewLightValue(brightness, moveEnd);
      }
    });
    //左侧下滑降低亮度
    videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
      @Override
      public void callback(boolean moveStart, boolean moveEnd) {
        Log.d(TAG, String.format("LeftDown %b %b brightness %d", moveStart, moveEnd, videoView.getBrightness(VideoActivity.this)));
        int brightness = videoView.getBrightness(VideoActivity.this) - 5;
        if (brightness < 0) {
          brightness = 0;
        }
        videoView.setBrightness(VideoActivity.this, brightness);
        lightView.setViewLightValue(brightness, moveEnd);
      }
    });

    //缓冲开始时暂停弹幕，缓冲结束时恢复
    videoView.setOnInfoListener(new IPolyvOnInfoListener2() {
      @Override
      public boolean onInfo(int what, int extra) {
        // Buffering pauses the danmu layer and resumes it afterwards; true is returned for every
        // info code, including the ones not matched here.
        switch (what) {
          case MediaPlayer.MEDIA_INFO_BUFFERING_START://缓冲开始
            danmuFragment.pause(false);
            break;
          case MediaPlayer.MEDIA_INFO_BUFFERING_END://缓冲结束
            danmuFragment.resume(false);
            break;
        }
        return true;
      }
    });

    videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
      @Override
      public void onPlay() {

        // Cancels any progress post still tagged with this activity; a cancelled call ends in
        // onError, where the isCanceled check stops the dialog.
        OkHttpUtils.getInstance().cancelTag(VideoActivity.this);
        loadingProgress.setVisibility(View.GONE);
        // watchInfo here is built from the resume position in ms, not from the watched duration,
        // and svSuccess is cleared so responses are ignored until setSvSuccess(true).
        String watchInfo = MD5Util.getWatchInfo(bussId,Vid,v_pos*1000);
          Log.e("保存进度","@onPlay false");
          svSuccess = false;
        JsEventSender.getInstance().sendClickPlayVideoEvent(watchInfo,mReactInstanceManager.getCurrentReactContext());
      }

      //播放视频完成了之后
      @Override
      public void onCompletion() {
        Log.e("保存进度-----","onCompletion");
        // Posts the final progress with the same payload as saveVideoProgress, but with no
        // throttle and no resume-position check.
        int watchTimeDuration = videoView.getWatchTimeDuration();//已观看时长
        String watchInfo = MD5Util.getWatchInfo(bussId,Vid,watchTimeDuration);
        // Records which video this post belongs to; onResponse compares it with the current id.
        myPostClassCourseVideoId = myClassCourseVideoId;
        StringBuffer sb = new StringBuffer();
        // The seven fields are joined with "%&!" in a fixed order, ending with the literal "1";
        // reordering them changes the encrypted payload.
        sb.append(bussId).
                append("%&!").append(myClassCourseId).
                append("%&!").append(myClassCourseVideoId)
                .append("%&!").append(watchInfo)
                .append("%&!").append(dbNumber1)
                .append("%&!").append(accountId)
                .append("%&!").append("1")
        ;
        String data ="";
        try {
          // If encryption throws, data stays empty and an empty data parameter is still posted.
          data = AESUtil.aesEncrypt(sb.toString(),"AES_KEY_16_BYTES");
        } catch (Exception e) {
        }
        Log.e("data：",data);
        // Tagged with the activity so the cancelTag calls in onPlay, setVid, goplay, setPlay and
        // onDestroy can drop it.
        OkHttpUtils.post().tag(VideoActivity.this).url(COUNT_TIMING)
                .addHeader("token", token).addHeader("apiToken", AESUtil.startEncrypt())
                .addParams("data", data).build().execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            Log.e("保存进度","Exception："+e);

            // A call cancelled through cancelTag also lands here, so only real failures pause the
            // player and show the dialog.
            if(!call.isCanceled()){
              videoView.pause();
              showDialog();
            }
          }

          @Override
          public void onResponse(String response, int id) {
            Log.e("保存进度","保存进度："+response);
            if (gson == null) gson = new Gson();

            PlayVideoProgress playVideoProgress = gson.fromJson(response, PlayVideoProgress.class);

            //判断是否计时异常，如果是，停止播放

            //不是当前则不执行
            if (svSuccess && myPostClassCourseVideoId.equals(myClassCourseVideoId)){

              try {
                // The response is accepted when the outer respCode is not -1 and the inner data is
                // missing, has an empty respCode, or has "SUCCESS". Any other value, or a null
                // object in the chain throwing, pauses playback and shows the dialog.
                if (playVideoProgress.getRespCode() !=-1 && (playVideoProgress.getAttribute().getData() == null || TextUtils.isEmpty(playVideoProgress.getAttribute().getData().getRespCode()) || playVideoProgress.getAttribute().getData().getRespCode().equals("SUCCESS"))){//如果data为null，会抛异常
                  JsEventSender.getInstance().SaveVideoProgress(mReactInstanceManager.getCurrentReactContext(),response);
                }else {
                  videoView.pause();
                  showDialog();
                }
              } catch (Exception e) {//如果抛异常则视为计时异常，停止播放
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



  /**
   * 左右滑动快退快进
   */
  private void setVideoViewOnGestureListener(){
    videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
      @Override
      public void callback(boolean moveStart, boolean moveEnd) {
        Log.d(TAG, String.format("SwipeLeft %b %b", moveStart, moveEnd));
        // The first callback of a swipe loads the current position, because fastForwardPos is 0
        // between gestures.
        if (fastForwardPos == 0)
          fastForwardPos = videoView.getCurrentPosition();
        if (moveEnd) {

          //快退后可能会出现负数导致无法seekto
          if(fastForwardPos < 0)
            fastForwardPos = 0;
          videoView.seekTo(fastForwardPos);
          danmuFragment.seekTo();


          // Seeking after completion does not restart playback by itself, so a completed video is
          // started again here along with the danmu layer.
          if (videoView.isCompletedState()) {
            videoView.start();
            danmuFragment.resume();
          }
          // Reset so the next gesture begins from the player's position again.
          fastForwardPos = 0;
        } else {
          // Each step goes back 10 s. A result at or below 0 becomes -1, not 0, so the next
          // callback does not reload the current position. Example: 15000 gives 5000, then -1, and
          // later steps stay at -1 until release sets the seek to 0.
          fastForwardPos -= 10000;
          if (fastForwardPos <= 0)
            fastForwardPos = -1;
        }
        // The preview is drawn with the accumulated target, including the -1 marker, while the
        // swipe is still in progress.
        progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), moveEnd, false);

      }

    });

    //右滑快进
    videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
      @Override
      public void callback(boolean moveStart, boolean moveEnd) {
        Log.d(TAG, String.format("SwipeRight %b %b", moveStart, moveEnd));
        // As with the left swipe, the value 0 means no swipe is active, so the first callback
        // loads the current position.
        if (fastForwardPos == 0)
          fastForwardPos = videoView.getCurrentPosition();

        if (moveEnd) {


          // On release the target is clamped to the duration. A video that is not completed just
          // seeks. A completed one seeks and restarts only when the target is before the end; at
          // exactly the end nothing happens.
          if(fastForwardPos > videoView.getDuration())
            fastForwardPos = videoView.getDuration();
          if (!videoView.isCompletedState()) {
            videoView.seekTo(fastForwardPos);
            danmuFragment.seekTo();

            Log.e("右滑事件111","右滑事件11:"+fastForwardPos);

          } else if (videoView.isCompletedState() && fastForwardPos != videoView.getDuration()) {
            videoView.seekTo(fastForwardPos);
            Log.e("右滑事件222","右滑事件22:"+fastForwardPos);
            danmuFragment.seekTo();
            videoView.start();
            danmuFragment.resume();
          }
          fastForwardPos = 0;



        } else {
          // Each step goes forward 10 s, capped at the duration. With duration 60000 and position
          // 55000, one step gives 60000.
          fastForwardPos += 10000;
          if (fastForwardPos > videoView.getDuration())
            fastForwardPos = videoView.getDuration();
        }

        progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), moveEnd, true);

      }
    });
  }
  /**
   * An empty or null vid returns without changing anything. Otherwise the overlays are reset and
   * the current playback is released before loading. mediaController_type is set again so the time
   * listener repeats the v_pos seek, and Vid is stored only when setVid does not throw.
   */
  public void play(String vid, int bitrate, boolean play_type, boolean isMustFromLocal) {
    Log.e("视频播放状态====","视频是否在播放:"+videoView.isPlaying());

    if(TextUtils.isEmpty(vid))
      return;

    img_paly_rl.setVisibility(View.GONE);
    ivLogo.setVisibility(View.GONE);
    videoView.setVisibility(View.VISIBLE);
    questionView.hide();
    img_back.setVisibility(View.VISIBLE);
    loadingProgress.setVisibility(View.GONE);
    videoView.release();

    try {
      mediaController_type = true;
      videoView.setVid(vid, bitrate, isMustFromLocal);
      Vid = vid;
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this, "视频播放错误, 请联系客服!" , Toast.LENGTH_SHORT).show();
    }

  }


  /**
   * Codes carried in the "playMode" intent extra; getPlayMode maps 3 and 4 back and returns null
   * for any other code.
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

    public static PlayMode getPlayMode(int code) {
      switch (code) {
        case 3:
          return landScape;
        case 4:
          return portrait;
        default:
          return null;
      }
    }
  };

  @Override
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Landscape hides the back icon, the React view and the download icon. Portrait shows the
    // first two again and shows the download icon only if hideDownload was never called.
    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
      //添加横屏的处理
      img_back.setVisibility(View.GONE);
      mReactRootView.setVisibility(View.GONE);
      img_download.setVisibility(View.GONE);

    }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
      //添加竖屏的处理
      mReactRootView.setVisibility(View.VISIBLE);
      img_back.setVisibility(View.VISIBLE);
      img_download.setVisibility(hideDownload ? View.GONE : View.VISIBLE);
    }

    if(newConfig.hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_NO)
    {
      //有硬键盘
    }
    else if(newConfig.hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_YES)
    {
      //无硬键盘
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // In landscape, back returns to portrait and consumes the key instead of leaving the screen.
    if (keyCode == KeyEvent.KEYCODE_BACK && PolyvScreenUtils.isLandscape(this) && mediaController != null) {
      mediaController.changeToPortrait();

      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Restarts the controller's time callbacks that onPause removed, so progress saving only runs
    // while the activity is in the foreground.
    mediaController.post_Listener_time();
    mediaController.resume();
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostResume(this, this);

    }
    // isPlay was recorded in onStop; when it is true the player, danmu and overlay are restored
    // here.
    if (isPlay) {
      videoView.onActivityResume();
      img_paly_rl.setVisibility(View.GONE);
      danmuFragment.resume();
      video_play();
    }


    // Analytics resume, paired with MobclickAgent.onPause in onPause.
    MobclickAgent.onResume(this);
  }

  @Override
  public void onBackPressed() {
    // Finishes straight away; the back press is not passed to the React instance manager first.
    finish();
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {

    // The menu key opens the React developer options dialog whenever a manager exists.
    if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
      mReactInstanceManager.showDevOptionsDialog();
      return true;
    }else{
      return super.onKeyUp(keyCode, event);
    }
  }


  /**
   * Clears the player's gesture state and hides the seek and volume overlays, so a gesture cut off
   * by onPause leaves nothing on screen.
   */
  private void clearGestureInfo() {
    videoView.clearGestureInfo();
    progressView.hide();
    volumeView.hide();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The gesture overlays are cleared and the time listener is removed before the player is
    // paused, so no progress save starts while the activity is in the background.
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
    // Records whether the player was playing when the activity stopped; onResume reads it.
    isPlay = videoView.onActivityStop();
    danmuFragment.pause();
    video_play();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The root view is unmounted before the host is destroyed, then the field is set to null.
    if(mReactRootView != null)
      mReactRootView.unmountReactApplication();
    mReactRootView = null;

    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostDestroy(this);
    }

    questionView.hide();
    videoView.destroy();
    mediaController.disable();
    // Drops any progress posts still running; cancelled calls skip the dialog in their onError.
    OkHttpUtils.getInstance().cancelTag(this);


  }


  public void showTop() {
    v1.setVisibility(View.VISIBLE);
  }

  public void hideTop() {
    v1.setVisibility(View.GONE);
  }


  /**
   * Loads the image asynchronously with Universal Image Loader. Only success hides the video and
   * shows the bitmap in ivLogo; failure and cancel leave the views unchanged.
   */
  public void loadImage(String url){


    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
      @Override
      public void onLoadingStarted(String s, View view) {
      }
      @Override
      public void onLoadingFailed(String s, View view, FailReason failReason) {
      }
      @Override
      public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        videoView.setVisibility(View.GONE);
        ivLogo.setVisibility(View.VISIBLE);

        ivLogo.setImageBitmap(bitmap);

      }
      @Override
      public void onLoadingCancelled(String s, View view) {
      }
    };


    //配置图片加载参数
    DisplayImageOptions options = DisplayImageOptions.createSimple();

    ImageLoader.getInstance().loadImage(url, options, imageLoadingListener);
  }


  public void video_play() {
  }

  /**
   * Returns the vid last stored by play, setVid or goplay; setPlay replays it.
   */
  public String getVid(){
    return Vid;
  }

  /**
   * Stores the vid and resume position without starting playback, and cancels tagged posts.
   * currentTime must parse as an integer number of seconds, otherwise Integer.valueOf throws: "90"
   * gives v_pos 90 and time 90000.
   */
  public void setVid(String vid,String currentTime){
    OkHttpUtils.getInstance().cancelTag(this);
    //记录视频vid
    Vid = vid;

    //记录视频播放时间
    v_pos = Integer.valueOf(currentTime);
    time = v_pos*1000;
    // Resets the saveVideoProgress baseline, so the next post goes out once the watched duration
    // reaches 10.
    lastTimeDuration = 0;

  }

//图片加载
  public void setImg(String url){
    // Loads through Glide; unlike loadImage, this leaves videoView visible.
    GlideUtils.loadImageView(VideoActivity.this,url,ivLogo);
    ivLogo.setVisibility(View.VISIBLE);
  }

  //控制视频播放的暂停键
  public void setIma_play(boolean flag){
    if (flag){
      img_paly_rl.setVisibility(View.VISIBLE);
    }else {
      img_paly_rl.setVisibility(View.GONE);
    }
  }
  //判断当前是否是看公开课或其他课程
  public void setplay_state(boolean flag){
    play_state = flag;
  }

  //看其他课程课件 silde播放
  public void goplay(String vid,String currentTime){

    OkHttpUtils.getInstance().cancelTag(VideoActivity.this);
    v_pos = Integer.valueOf(currentTime);
    Vid = vid;
    time = v_pos*1000;
    lastTimeDuration = 0;

    svSuccess = false;
    play(vid,PolyvBitRate.ziDong.getNum(), true,false);


  }
  /*
   *
   * RN
   * */
  public void setMyClassId(String myClassId){
    Logger.e("设置setMyClassId");
    this.myClassId = myClassId;
    // Also overwrites bussId, which becomes the first payload field and is part of watchInfo and
    // the JS events.
    bussId = myClassId;
  }
  public void setmyClassCourseId(String myClassCourseId){
    this.myClassCourseId = myClassCourseId;
  }
  public void setmyClassCourseVideoId(String myClassCourseVideoId){
    // Switching video clears svSuccess, so responses still arriving for earlier posts are ignored.
    this.myClassCourseVideoId = myClassCourseVideoId;
    Log.e("保存进度","@setmyClassCourseVideoId false");
    svSuccess = false;
  }
  public void setdbNumber1(String dbNumber1){
    this.dbNumber1 = dbNumber1;
  }
  public void setaccountId(String accountId){
    this.accountId = accountId;
  }
  //设置按钮的名称
  public void setTxtPlay(String text){
    txt_play.setText(text);
  }


  private long time = 0;
  /**
   * Watched-duration value at the last post, in getWatchTimeDuration's units; it is the baseline
   * for the throttle.
   */
  private int lastTimeDuration = 0;
  /**
   * Called on every non-play_state tick. Inside, the name myClassCourseVideoId means this
   * parameter, not the field.
   */
  public void saveVideoProgress(long time,final String myClassCourseVideoId){
    int watchTimeDuration = videoView.getWatchTimeDuration();//已观看时长
    Log.e("是否本地播放",String.valueOf(videoView.isLocalPlay()));
    // A drop of more than 11 resets the baseline without posting. Example: last 40 and now 5 gives
    // 35, so the baseline becomes 5.
    if (lastTimeDuration - watchTimeDuration>11){
      lastTimeDuration = watchTimeDuration;
      return;
    }
    // Posts only after a gain of at least 10. With last 0, 9 skips and 10 posts; with last 40 and
    // now 35, no post and the baseline stays 40.
    if((watchTimeDuration - lastTimeDuration) < 10){
      Logger.w("当前时间进度", "watchTimeDuration - lastTimeDuration < 10" );
      return;
    }
    lastTimeDuration = watchTimeDuration;
    this.time = time;


    String watchInfo = MD5Util.getWatchInfo(bussId,Vid,watchTimeDuration);
    Log.e("myClassId:",bussId);
    Log.e("myClassCourseId:",myClassCourseId);
    Log.e("myClassCourseVideoId:",myClassCourseVideoId);
    Log.e("dbNumber1:",dbNumber1);
    Log.e("watchInfo:",watchInfo);
    Log.e("accountId:",accountId);
    Log.e("url:",COUNT_TIMING);

    StringBuffer sb = new StringBuffer();
    sb.append(bussId)
            .append("%&!").append(myClassCourseId)
            .append("%&!").append(myClassCourseVideoId)
            .append("%&!").append(watchInfo)
            .append("%&!").append(dbNumber1)
            .append("%&!").append(accountId)
            .append("%&!").append("1")
            ;
    String data ="";
    try {
      data = AESUtil.aesEncrypt(sb.toString(),"AES_KEY_16_BYTES");
    } catch (Exception e) {
    }
    // Recorded before the early return below, so it holds the last video id considered for a post
    // even when nothing is sent.
    this.myPostClassCourseVideoId = myClassCourseVideoId;
    Log.e("v_pos", String.valueOf(v_pos));
    Log.e("videoView.getDuration()", String.valueOf(videoView.getDuration()));
    // v_pos is in seconds and the duration in ms, so a resume point at or past the end sends
    // nothing. The baseline was already moved above.
    if ((v_pos*1000) >= videoView.getDuration()){
      return;
    }
    OkHttpUtils.post().url(COUNT_TIMING).tag(this).addHeader("apiToken", AESUtil.startEncrypt())
            .addParams("data", data).addHeader("token", token).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        Log.e("保存进度","Exception："+e);
        Log.e("保存进度","Exception：e.getMessage()"+e.getMessage());

        // Cancelled calls also come here; only other failures pause the player and show the
        // dialog.
        if(!call.isCanceled()){
          videoView.pause();
          showDialog();
        }
      }

      @Override
      public void onResponse(String response, int id) {
        Log.e("保存进度","保存进度："+response);
        if (gson == null) gson = new Gson();
        PlayVideoProgress playVideoProgress = gson.fromJson(response, PlayVideoProgress.class);

        //判断是否计时异常，如果是，停止播放

        if (svSuccess){
          //不是当前则不执行
          if (!VideoActivity.this.myPostClassCourseVideoId.equals(VideoActivity.this.myClassCourseVideoId)) return;
          try {
            // Same acceptance rule as in onCompletion: the outer code must not be -1, and the
            // inner code must be missing, empty or "SUCCESS".
            if (playVideoProgress.getRespCode() !=-1 && (playVideoProgress.getAttribute().getData() == null || TextUtils.isEmpty(playVideoProgress.getAttribute().getData().getRespCode()) || playVideoProgress.getAttribute().getData().getRespCode().equals("SUCCESS"))){//如果data为null，会抛异常
              JsEventSender.getInstance().SaveVideoProgress(mReactInstanceManager.getCurrentReactContext(),response);
            }else {
              videoView.pause();
              showDialog();
            }
          } catch (Exception e) {//如果抛异常则视为计时异常，停止播放
            videoView.pause();
            showDialog();
            e.printStackTrace();
          }
        }
      }
    });
  }


  @Override
  public void onClick(View v) {
    // Both clicks are forwarded to JS with bussId; neither starts playback here.
    switch (v.getId()){
      case R.id.img_download:
        JsEventSender.getInstance().onDownloadClick(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(),bussId);
        break;
      case R.id.img_paly_rl:
        JsEventSender.getInstance().onlinePlayClick(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(),bussId);
        break;
    }
  }

  //重新播放视频
  public void setPlay(){
    // Cancels pending posts and resets the throttle baseline before replaying the stored vid.
    // v_pos is kept, so the time listener seeks back to it.
    OkHttpUtils.getInstance().cancelTag(VideoActivity.this);
    lastTimeDuration = 0;

    Log.e("保存进度","@setmyClassCourseVideoId false");
    svSuccess = false;
    img_paly_rl.setVisibility(View.GONE);
    play(getVid(),PolyvBitRate.ziDong.getNum(), true,false);
  }

  //存储token
  public void setToken(String token) {
    this.token = TextUtils.isEmpty(token) ? "" : token;
  }

  /**
   * Hides the download icon now and, through hideDownload, on later returns to portrait.
   */
  public void hideDownload() {
    hideDownload = true;
    img_download.setVisibility(View.GONE);
  }

  /**
   * Video id of the latest post; a progress response is ignored when it differs from the current
   * myClassCourseVideoId.
   */
  private String myPostClassCourseVideoId = "";
  /**
   * The only place svSuccess becomes true; play, goplay, setPlay and setmyClassCourseVideoId clear
   * it.
   */
  public void setSvSuccess(boolean svSuccess) {
    this.svSuccess = svSuccess;
  }

  private boolean svSuccess = false;
  /**
   * Non-cancelable alert whose single button only dismisses it; playback stays paused until
   * started again.
   */
  public void showDialog(){
    new AlertDialog.Builder(VideoActivity.this,R.style.Theme_System_Alert)
            .setTitle("视频计时异常，请重新开始")
            .setCancelable(false)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int i) {
                 dialogInterface.cancel();
               }
             })
            .create().show();
  }
}
