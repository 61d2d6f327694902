// Stand-in for the Polyv video cloud SDK (not served by any registry): the video player view. No picture: a
// clock stands in for it. Every video lasts DURATION_MS; while playing, the position advances with
// SystemClock.uptimeMillis() and completion comes when it reaches the end. A video plays from its
// downloaded file (<vid>_<bitrate>.mp4 in PolyvSDKClient's download folder) when there is one,
// else "online". Listeners are called on the main thread.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;

import java.io.File;
import java.util.regex.Pattern;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    private static final int DURATION_MS = 5 * 60 * 1000;
    private static final int ERROR = -1, IDLE = 0, PREPARING = 1, PAUSED = 2, PLAYING = 3, COMPLETED = 4;
    private static final int NONE = 0, LEFT = 1, RIGHT = 2, SWIPE = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private int position;      // ms; while playing, the position at playStart
    private long playStart;    // uptime when playing (re)started
    private long watchedMs;    // played time banked so far
    private boolean localPlay;
    private View bufferingIndicator;
    private boolean needGesture;
    private int gesture = NONE;
    private boolean tracking, gestureStarted;
    private float downX, downY, lastX, lastY, lastMove;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            state = PAUSED;
            if (bufferingIndicator != null) bufferingIndicator.setVisibility(View.GONE);
            if (onPreparedListener != null) onPreparedListener.onPrepared();
            start();
        }
    };
    private final Runnable error = new Runnable() {
        @Override
        public void run() {
            if (onErrorListener != null) onErrorListener.onError();
        }
    };
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (getCurrentPosition() < DURATION_MS) {
                handler.postDelayed(this, DURATION_MS - getCurrentPosition());
                return;
            }
            bank();
            state = COMPLETED;
            if (onPlayPauseListener != null) onPlayPauseListener.onCompletion();
        }
    };

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Loads the video and starts it once prepared; with mustFromLocal and no file, an error. */
    public void setVid(String vid, int bitrate, boolean mustFromLocal) {
        release();
        localPlay = localFile(vid, bitrate) != null;
        if (mustFromLocal && !localPlay) {
            state = ERROR;
            handler.post(error);
            return;
        }
        state = PREPARING;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(View.VISIBLE);
        handler.post(prepare);
    }

    /** The downloaded file of vid; the automatic bit rate takes any downloaded one. */
    private static File localFile(String vid, int bitrate) {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return null;
        String any = Pattern.quote(vid) + "_\\d+\\.mp4";
        for (File f : files) {
            String name = f.getName();
            if (bitrate == PolyvBitRate.ziDong.getNum() ? name.matches(any) : name.equals(PolyvDownloader.fileName(vid, bitrate))) return f;
        }
        return null;
    }

    public boolean isLocalPlay() {
        return localPlay;
    }

    public void start() {
        if (state != PAUSED && state != COMPLETED) return;
        if (state == COMPLETED && position >= DURATION_MS) position = 0;
        state = PLAYING;
        playStart = SystemClock.uptimeMillis();
        handler.postDelayed(completion, DURATION_MS - position);
        if (onPlayPauseListener != null) onPlayPauseListener.onPlay();
    }

    public void pause() {
        if (state != PLAYING) return;
        bank();
        state = PAUSED;
        if (onPlayPauseListener != null) onPlayPauseListener.onPause();
    }

    public void seekTo(int ms) {
        if (!isInPlaybackState()) return;
        ms = Math.max(0, Math.min(DURATION_MS, ms));
        if (state == PLAYING) {
            bank();
            playStart = SystemClock.uptimeMillis();
            handler.postDelayed(completion, DURATION_MS - ms);
        }
        position = ms;
    }

    /** Moves the played time into watchedMs and position (when playing). */
    private void bank() {
        handler.removeCallbacks(completion);
        if (state != PLAYING) return;
        int now = getCurrentPosition();
        watchedMs += now - position;
        position = now;
        playStart = SystemClock.uptimeMillis();
    }

    public int getCurrentPosition() {
        if (state != PLAYING) return position;
        return (int) Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - playStart);
    }

    public int getDuration() {
        return state == IDLE || state == ERROR ? 0 : DURATION_MS;
    }

    /** Whole seconds played since the video was set. */
    public int getWatchTimeDuration() {
        long played = state == PLAYING ? getCurrentPosition() - position : 0;
        return (int) ((watchedMs + played) / 1000);
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isInPlaybackState() {
        return state == PAUSED || state == PLAYING || state == COMPLETED;
    }

    public boolean isCompletedState() {
        return state == COMPLETED;
    }

    public void release() {
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(error);
        handler.removeCallbacks(completion);
        state = IDLE;
        position = 0;
        watchedMs = 0;
        localPlay = false;
    }

    public void destroy() {
        release();
    }

    /** Answers whether it was playing, and pauses. */
    public boolean onActivityStop() {
        boolean wasPlaying = isPlaying();
        pause();
        return wasPlaying;
    }

    public void onActivityResume() {
        start();
    }

    public int getVolume() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return Math.round(am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    /** 0-100 of the music stream. */
    public void setVolume(int volume) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f), 0);
    }

    public int getBrightness(Activity activity) {
        float b = activity.getWindow().getAttributes().screenBrightness;
        if (b < 0) return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) * 100 / 255;
        return Math.round(b * 100);
    }

    /** 0-100, through the window's screenBrightness. */
    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(lp);
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        controller.setVideoView(this);
    }

    /** Shown while a video is being prepared. */
    public void setPlayerBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setOpenQuestion(boolean open) {
    }

    // Ads, teasers, subtitles, preloading, marquee, resuming and the auxiliary view are cloud
    // features; there is nothing to turn on here.
    public void setAuxiliaryVideoView(PolyvAuxiliaryVideoView view) {
    }

    public void setOpenAd(boolean open) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setOpenPreload(boolean open, int count) {
    }

    public void setOpenMarquee(boolean open) {
    }

    public void setAutoContinue(boolean auto) {
    }

    public void setNeedGestureDetector(boolean need) {
        needGesture = need;
    }

    /** Drops the gesture in progress. */
    public void clearGestureInfo() {
        gesture = NONE;
        tracking = false;
    }

    // A tap calls the click listener; a drag past the touch slop is horizontal (swipe left/right)
    // or vertical (left half: brightness up/down, right half: volume up/down); each move calls the
    // listener of its direction, and the release calls it once more with end = true.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!needGesture) return super.onTouchEvent(e);
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                gesture = NONE;
                tracking = true;
                gestureStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) break;
                if (gesture == NONE) {
                    float dx = x - downX, dy = y - downY;
                    if (Math.max(Math.abs(dx), Math.abs(dy)) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) break;
                    gesture = Math.abs(dx) > Math.abs(dy) ? SWIPE : downX < getWidth() / 2f ? LEFT : RIGHT;
                }
                gestureStep(gesture == SWIPE ? x - lastX : y - lastY, false);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (tracking && gesture == NONE) {
                    if (onGestureClickListener != null) onGestureClickListener.callback(true, true);
                } else if (tracking) {
                    float total = gesture == SWIPE ? x - downX : y - downY;
                    gestureStep(total != 0 ? total : lastMove, true);
                }
                clearGestureInfo();
                break;
            case MotionEvent.ACTION_CANCEL:
                clearGestureInfo();
                break;
        }
        return true;
    }

    private void gestureStep(float d, boolean end) {
        if (d == 0) return;
        lastMove = d;
        boolean start = !gestureStarted;
        gestureStarted = true;
        if (gesture == SWIPE) {
            if (d > 0 && onGestureSwipeRightListener != null) onGestureSwipeRightListener.callback(start, end);
            if (d < 0 && onGestureSwipeLeftListener != null) onGestureSwipeLeftListener.callback(start, end);
        } else if (gesture == LEFT) {
            if (d < 0 && onGestureLeftUpListener != null) onGestureLeftUpListener.callback(start, end);
            if (d > 0 && onGestureLeftDownListener != null) onGestureLeftDownListener.callback(start, end);
        } else {
            if (d < 0 && onGestureRightUpListener != null) onGestureRightUpListener.callback(start, end);
            if (d > 0 && onGestureRightDownListener != null) onGestureRightDownListener.callback(start, end);
        }
    }
}
