/*
 * Opens PlayVideoActivity through TestSupport.open, which has JS start it through
 * ActivityStarterModule. Before that, it creates an empty v9_1.mp4 in the Polyv download directory
 * so that video v9 counts as downloaded. start fills the four fields that the tests and helpers
 * share, so each test calls it first; its type and playMode arguments choose between playing at
 * once and waiting for JS. Time moves only through idle, which advances the main looper's clock,
 * and drag feeds touch sequences through the activity. The tests cover the JS setters and the play
 * button, gesture control of volume, brightness and position, the back key in landscape, the
 * three-minute preview limit, and a call that arrives after the screen was paused.
 */
package com.mitevex.train.sdjt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.facebook.react.ReactRootView;
import com.mitevex.train.sdjt.R;
import com.mitevex.train.sdjt.TestSupport;
import com.mitevex.train.sdjt.js.PlayVideoActivityModule;
import com.mitevex.train.sdjt.uitl.MD5Util;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The offline video screen as JS opens and drives it. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    private ActivityController<PlayVideoActivity> controller;
    private PlayVideoActivity screen;
    private PolyvVideoView video;
    private PlayVideoActivityModule js;

    /** Opens the screen with v9 downloaded; type true plays vid at once. */
    private void start(boolean type, int playMode) throws Exception {
        controller = TestSupport.open(PlayVideoActivity.class, starter -> {
            // createNewFile returns false if the file already exists, so the assertion also checks
            // that no earlier file was present.
            assertTrue(new File(PolyvSDKClient.getInstance().getDownloadDir(), "v9_1.mp4").createNewFile());
            starter.startPlayVideoActivity("c1", "{}", null, null, "OfflinePage", "1", type, "v9", playMode,
                    "{\"vid\":\"v9\"}", "{\"classId\":\"c1\"}");
        });
        screen = controller.get();
        video = screen.findViewById(R.id.polyv_video_view);
        js = TestSupport.module(PlayVideoActivityModule.class);
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within ms of simulated time; idle(0) runs only what is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void jsOpensAndDrivesTheScreen() throws Exception {
        start(true, 4);
        // The React view is the first child of fl_viewpager and receives the module name and the
        // two JSON strings from the start call.
        ReactRootView root = (ReactRootView) ((ViewGroup) view(R.id.fl_viewpager)).getChildAt(0);
        assertEquals("OfflinePage", root.getJSModuleName());
        assertEquals("{\"vid\":\"v9\"}", root.getAppProperties().getString("videoInfo"));
        assertEquals("{\"classId\":\"c1\"}", root.getAppProperties().getString("classInfo"));
        assertTrue(video.isPlaying());
        assertTrue(video.isLocalPlay());
        assertTrue(TestSupport.events("offLineLearn").isEmpty());
        // offLineLearn is not sent at once, but it is sent within 800 ms.
        idle(800);
        assertEquals(1, TestSupport.events("offLineLearn").size());

        js.setMyClassId("c9");
        js.setmyClassCourseId("cc1");
        js.setmyClassCourseVideoId("ccv1");
        js.setdbNumber1("s1");
        js.setaccountId("a1");
        js.setSvSuccess(true);
        // The position is given in seconds as a string: "20" must become 20000 ms, as the
        // watchInfo check after the click shows.
        js.setVid("v9", "20");
        js.setTxtPlay("继续学习");
        js.setPlayBtnVisibility(true);
        idle(0);
        assertEquals(View.VISIBLE, view(R.id.img_paly_rl).getVisibility());
        assertEquals("继续学习", ((TextView) view(R.id.txt_play)).getText().toString());
        view(R.id.img_play).performClick();
        idle(0);
        assertEquals(View.GONE, view(R.id.img_paly_rl).getVisibility());
        assertTrue(video.isPlaying());
        // The second onClickPlay event is the one from this click.
        assertEquals(2, TestSupport.events("onClickPlay").size());
        assertEquals(MD5Util.getWatchInfo("c9", "v9", 20000), TestSupport.events("onClickPlay").get(1).getString("watchInfo"));
        idle(3000);
        // Playback continues from the set 20 s, not from the start.
        assertTrue(video.getCurrentPosition() >= 20000);

        // play insists on the downloaded file: v8 is not downloaded.
        js.play("v8");
        idle(0);
        // v8 has no downloaded file, so nothing plays and a toast reports error code 20001.
        assertFalse(video.isPlaying());
        assertEquals("当前视频无法播放，请向管理员反馈(error code 20001)", ShadowToast.getTextOfLatestToast());
        // goplay takes its position in seconds and plays v9 from 40 s.
        js.goplay("v9", "40");
        idle(3000);
        assertTrue(video.isPlaying());
        assertTrue(video.getCurrentPosition() >= 40000);

        // Port 1 has no listener, yet the logo view must still be shown.
        js.setImg("http://127.0.0.1:1/cover.png");
        idle(0);
        assertEquals(View.VISIBLE, view(R.id.logo).getVisibility());
    }

    private void drag(float x0, float y0, float dx, float dy) {
        // Offsets are relative to the video view and are converted to window coordinates, because
        // the activity dispatches touches in window space.
        int[] at = new int[2];
        video.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float x = at[0] + x0, y = at[1] + y0;
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Three moves 20 ms apart each add another dx, dy, and the release sits at three times the
        // step, so dx = w/8 covers 3w/8.
        for (int i = 1; i <= 3; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx * 3, y + dy * 3, 0));
    }

    @Test
    public void gesturesChangeVolumeBrightnessAndPosition() throws Exception {
        start(true, 4);
        idle(2000);
        int w = video.getWidth(), h = video.getHeight();
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // An upward drag on the right side raises the music volume; a downward drag on the left
        // side sets a window brightness in [0, 1).
        drag(w * 0.8f, h * 0.8f, 0, -h / 5f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        drag(w * 0.2f, h * 0.2f, 0, h / 5f);
        float brightness = screen.getWindow().getAttributes().screenBrightness;
        assertTrue(brightness >= 0 && brightness < 1);

        int before = video.getCurrentPosition();
        drag(w * 0.2f, h / 2f, w / 8f, 0); // 3 steps of 10 s, the release seeks
        // Three 10 s steps give exactly before + 30000, and the mirrored drag from the right side
        // brings the position back to before.
        assertEquals(before + 30000, video.getCurrentPosition());
        drag(w * 0.8f, h / 2f, -w / 8f, 0);
        assertEquals(before, video.getCurrentPosition());
        assertTrue(video.isPlaying());
    }

    @Test
    public void backInLandscapeReturnsToPortrait() throws Exception {
        start(false, 3);
        // playMode 3 without immediate play requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        // The land qualifier plus a configuration change make the activity see a landscape
        // configuration, so back switches to portrait instead of finishing.
        controller.configurationChange(new Configuration(screen.getResources().getConfiguration()));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    }

    @Test
    public void previewStopsAfterThreeMinutes() throws Exception {
        start(false, 4);
        js.setplay_state(true);
        js.play("v9");
        // At 179 s the preview still plays and by 181 s it has stopped, so the limit lies between
        // the two.
        idle(179000);
        assertTrue(video.isPlaying());
        idle(2000);
        assertFalse(video.isPlaying());
        int stoppedAt = video.getCurrentPosition();
        // Once stopped, the play control must neither resume playback nor move the position.
        view(R.id.iv_play).performClick();
        idle(1000);
        assertFalse(video.isPlaying());
        assertEquals(stoppedAt, video.getCurrentPosition());
    }

    @Test
    public void aJsCallReachesTheScreenItFoundAfterThatScreenLeftTheFront() throws Exception {
        start(false, 4);
        // JS calls on its own thread; the screen is paused before the UI thread runs the call
        Thread bridge = new Thread(() -> js.setTxtPlay("第二节"));
        bridge.start();
        // Joining ensures the call has posted its work before the pause.
        bridge.join();
        controller.pause();
        idle(0);
        assertEquals("第二节", ((TextView) view(R.id.txt_play)).getText().toString());
    }
}
