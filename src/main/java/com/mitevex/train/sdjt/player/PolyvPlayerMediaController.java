/*
 * Drives the overlay through two runnables on a main-thread handler. hideRunnable hides the panel
 * HIDE_DELAY after the latest show. tick reschedules itself every second to refresh the play icon
 * and progress. Orientation changes go through fitArea, which needs the player area stored by
 * initConfig first. Seeking and the danmu button use the fragment from setDanmuFragment. Both
 * setters must therefore run before the user can touch the controls, and disable stops both
 * runnables and the sensor.
 */
package com.mitevex.train.sdjt.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.mitevex.train.sdjt.R;
import com.mitevex.train.sdjt.player.fragment.PolyvPlayerDanmuFragment;
import com.mitevex.train.sdjt.uitl.PolyvScreenUtils;
import com.mitevex.train.sdjt.uitl.PolyvSensorHelper;

/**
 * The player's controls over the video: back, play/pause, seek bar with times, download, settings,
 * full screen and danmu. It shows on a tap and hides itself after a few seconds. While the screen is
 * resumed it ticks once a second and hands the play position to the onTimeListener.
 */
public class PolyvPlayerMediaController extends PolyvBaseMediaController implements View.OnClickListener {
    /**
     * In milliseconds, counted from the most recent show.
     */
    private static final int HIDE_DELAY = 5000;

    private final Activity activity;
    private final PolyvSensorHelper sensorHelper;
    /**
     * Bound to the main looper, so hideRunnable and tick run on the UI thread, where they may
     * touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View panel, llSeek, ivPlay, ivSet, ivDownload, ivDanmu, ivFull;
    private final TextView tvCurrent, tvTotal;
    private final SeekBar seekBar;
    private ViewGroup viewLayout;
    private PolyvPlayerDanmuFragment danmuFragment;
    private onTimeListener timeListener;
    private OnGoBackClickListener goBackListener, playListener;
    private View.OnClickListener downloadListener;
    /**
     * play_state true stops the play button from starting playback. dragging keeps updateProgress
     * from moving the seek bar while the user holds the thumb.
     */
    private boolean play_state, dragging;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * Runs only after post_Listener_time and keeps rescheduling itself until remove_Listener_time
     * or disable removes it. While the video is paused it only updates the icon, so the time
     * listener sees positions only during playback.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            boolean playing = videoView.isPlaying();
            ivPlay.setSelected(playing);
            if (playing) {
                updateProgress();
                if (timeListener != null) timeListener.onTimeListener(videoView.getCurrentPosition());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires an Activity; inflating this view with any other context, such as the
        // application context, throws a ClassCastException here.
        activity = (Activity) context;
        sensorHelper = new PolyvSensorHelper(activity);
        inflate(context, R.layout.polyv_controller_media, this);
        panel = findViewById(R.id.rl_controller);
        llSeek = findViewById(R.id.ll_seek);
        ivPlay = findViewById(R.id.iv_play);
        ivSet = findViewById(R.id.iv_set);
        ivDownload = findViewById(R.id.iv_download);
        ivDanmu = findViewById(R.id.iv_danmu);
        ivFull = findViewById(R.id.iv_full);
        tvCurrent = (TextView) findViewById(R.id.tv_curtime);
        tvTotal = (TextView) findViewById(R.id.tv_tottime);
        seekBar = (SeekBar) findViewById(R.id.sb_play);
        // Only these five views get this controller as their click listener; ivSet is not among
        // them, so onClick never sees its taps.
        for (View v : new View[]{findViewById(R.id.iv_back), ivPlay, ivDownload, ivDanmu, ivFull}) {
            v.setOnClickListener(this);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // Only drags by the user update the text here; updateProgress sets the text itself
                // when it moves the bar.
                if (fromUser) tvCurrent.setText(PolyvPlayerTipView.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
                // Setting dragging and cancelling the pending hide keeps both the thumb and the
                // panel in place for the whole drag.
                dragging = true;
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                dragging = false;
                // The seek happens once, on release, using the bar's value; because the bar's max
                // is the duration, progress and play position share one unit.
                videoView.seekTo(sb.getProgress());
                // Throws a NullPointerException if setDanmuFragment has not been called.
                danmuFragment.seekTo();
                // Calling show here restarts the hide countdown that was cancelled when the drag
                // started.
                show();
            }
        });
    }

    /** Keeps the player area, which changeToLandscape/changeToPortrait size. */
    public void initConfig(ViewGroup parent) {
        viewLayout = parent;
    }

    public void changeToLandscape() {
        PolyvScreenUtils.setLandscape(activity);
        // Landscape chosen here: the sensor turns back to portrait only after the device has been
        // held landscape once.
        sensorHelper.toggle(true, true);
        fitArea(true);
    }

    public void changeToPortrait() {
        PolyvScreenUtils.setPortrait(activity);
        sensorHelper.toggle(true, false);
        fitArea(false);
    }

    /** Full screen in landscape, 16:9 in portrait; the full-screen icon is selected in landscape. */
    private void fitArea(boolean landscape) {
        // viewLayout is null until initConfig has been called, so any orientation change before
        // that fails here.
        ViewGroup.LayoutParams lp = viewLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : PolyvScreenUtils.generateHeight16_9(activity);
        viewLayout.setLayoutParams(lp);
        // onClick reads this selected state to decide which way iv_full turns the screen and
        // whether back leaves full screen, so it must follow the orientation.
        ivFull.setSelected(landscape);
    }

    /** The sensor helper turns the screen without this controller: follow it. */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including an undefined one, is laid out as
        // portrait.
        fitArea(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void show() {
        // Refreshes the bar and icon first so the panel never appears with a stale position.
        updateProgress();
        ivPlay.setSelected(videoView.isPlaying());
        panel.setVisibility(VISIBLE);
        // Removing before posting means repeated shows restart the countdown instead of stacking
        // several hides.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    @Override
    public void hide() {
        // Cancels the pending hide so a later show starts a fresh countdown.
        handler.removeCallbacks(hideRunnable);
        panel.setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return panel.getVisibility() == VISIBLE;
    }

    /** The video is ready: its length goes to the seek bar and the total time. */
    public void preparedView() {
        int duration = videoView.getDuration();
        // With max set to the duration, progress is the play position itself: for a duration of
        // 90000, progress 45000 puts the thumb halfway.
        seekBar.setMax(duration);
        tvTotal.setText(PolyvPlayerTipView.formatTime(duration));
        updateProgress();
        ivPlay.setSelected(videoView.isPlaying());
    }

    private void updateProgress() {
        // Skipped during a drag so the periodic tick does not pull the thumb away from the user's
        // finger.
        if (dragging) return;
        int position = videoView.getCurrentPosition();
        seekBar.setProgress(position);
        tvCurrent.setText(PolyvPlayerTipView.formatTime(position));
    }

    /** On-demand video (not live): the seek bar and times show. */
    public void set_no_zhibo() {
        // This class only ever shows llSeek and never hides it again.
        llSeek.setVisibility(VISIBLE);
    }

    public void setOnTimeListener(onTimeListener listener) {
        timeListener = listener;
    }

    public void post_Listener_time() {
        // Removing first means repeated calls leave a single tick running; the first tick fires
        // one second after this call.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void remove_Listener_time() {
        handler.removeCallbacks(tick);
    }

    /** Turns the screen with the device while the screen is resumed. */
    public void resume() {
        sensorHelper.enable();
    }

    public void pause() {
        sensorHelper.disable();
    }

    public void disable() {
        hide();
        // Passing null clears everything on this handler, both hideRunnable and tick included.
        handler.removeCallbacksAndMessages(null);
        sensorHelper.disable();
    }

    /** true ends the preview: the video pauses and the play button cannot resume it until false. */
    public void setPlay_state(boolean play_state) {
        this.play_state = play_state;
        // Pauses only a playing video; in either case the icon then follows the real play state.
        if (play_state && videoView.isPlaying()) videoView.pause();
        ivPlay.setSelected(videoView.isPlaying());
    }

    public void setIvDownloadVisibility(boolean visible) {
        ivDownload.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIvSetVisibility(boolean visible) {
        ivSet.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFullIconVisibility(boolean visible) {
        ivFull.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnClickDownloadListener(View.OnClickListener listener) {
        downloadListener = listener;
    }

    public void setDanmuFragment(PolyvPlayerDanmuFragment fragment) {
        danmuFragment = fragment;
    }

    public void setIvFinishClickCustom(boolean custom) {
    }

    public void setOnGoBackClickListener(OnGoBackClickListener listener) {
        goBackListener = listener;
    }

    /** Told after the play button has played or paused the video. */
    public void setOnPlayClickListener(OnGoBackClickListener listener) {
        playListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // In full screen, back first returns to portrait. Otherwise the custom listener is
            // used, and the activity's own back is used only when no listener is set.
            if (ivFull.isSelected()) {
                changeToPortrait();
            } else if (goBackListener != null) {
                goBackListener.onGoBackClick();
            } else {
                activity.onBackPressed();
            }
        } else if (id == R.id.iv_play) {
            // When play_state is true and the video is paused, the tap does not start playback,
            // but playListener is still told and the panel is still shown.
            if (videoView.isPlaying()) {
                videoView.pause();
            } else if (!play_state) {
                videoView.start();
            }
            if (playListener != null) playListener.onGoBackClick();
            show();
        } else if (id == R.id.iv_download) {
            if (downloadListener != null) downloadListener.onClick(v);
        } else if (id == R.id.iv_danmu) {
            if (danmuFragment.isPaused()) {
                danmuFragment.resume();
            } else {
                danmuFragment.pause();
            }
            // Read after the toggle, so a selected icon means the danmu is paused.
            ivDanmu.setSelected(danmuFragment.isPaused());
        } else if (id == R.id.iv_full) {
            if (ivFull.isSelected()) {
                changeToPortrait();
            } else {
                changeToLandscape();
            }
        }
    }

    /**
     * Receives the current play position on each tick while the video is playing.
     */
    public interface onTimeListener {
        void onTimeListener(int time);
    }

    /**
     * Also used as the play button callback through setOnPlayClickListener.
     */
    public interface OnGoBackClickListener {
        void onGoBackClick();
    }
}
