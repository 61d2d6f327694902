/*
 * Robolectric tests that open the online video screen through the starter module and then act as
 * JS would, calling the VideoActivity module's setters. They check the screen's views, the video
 * view's play state and position, and the events sent back to JS. start opens the screen and fills
 * the shared fields that every other helper reads, so each test calls it first. idle runs the main
 * looper on its fake clock so posted player and view work takes effect. drag, back and turn feed
 * touches, key presses and configuration changes to the activity.
 */
package com.mitevex.train.sdjt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvQuestionChoicesVO;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;
import com.facebook.react.ReactRootView;
import com.mitevex.train.sdjt.R;
import com.mitevex.train.sdjt.TestSupport;
import com.mitevex.train.sdjt.js.VideoActivityModule;
import com.mitevex.train.sdjt.player.PolyvPlayerQuestionView;
import com.mitevex.train.sdjt.uitl.MD5Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/** The online video screen as JS opens and drives it through the ActivityStarter and VideoActivity modules. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Filled by start; view, drag, turn and back read screen or video, so calling them before
     * start throws a NullPointerException.
     */
    private ActivityController<VideoActivity> controller;
    private VideoActivity screen;
    private PolyvVideoView video;
    private VideoActivityModule js;
    /**
     * Holds the cover image that a BackendServer serves; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * type true opens a topic video that plays at once with vid; false leaves the screen waiting
     * for JS to give a vid. "VideoPage" and the class JSON reach the React view, as the first test
     * checks.
     */
    private void start(boolean type, String vid) throws Exception {
        controller = TestSupport.open(VideoActivity.class,
                starter -> starter.startVideoActivity("c1", "{\"id\":1}", null, null, "VideoPage", "1", type, vid, 4));
        screen = controller.get();
        video = screen.findViewById(R.id.polyv_video_view);
        js = TestSupport.module(VideoActivityModule.class);
    }

    /**
     * idleFor moves the looper clock on by ms and runs every task due by then; idle(0) runs only
     * the tasks already due, which is how module calls posted to the main thread show up before
     * the asserts.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void jsOpensAndDrivesTheScreen() throws Exception {
        start(false, null);
        // The React view is the first child of fl_rn_content, and it receives the module name and
        // the classBeanJson prop given to startVideoActivity.
        ReactRootView root = (ReactRootView) ((ViewGroup) view(R.id.fl_rn_content)).getChildAt(0);
        assertEquals("VideoPage", root.getJSModuleName());
        assertEquals("{\"id\":1}", root.getAppProperties().getString("classBeanJson"));
        // The video view is shown but idle, because with type false no vid has been given yet.
        assertEquals(View.VISIBLE, video.getVisibility());
        assertFalse(video.isPlaying());

        js.setMyClassId("c9");
        js.setmyClassCourseId("cc1");
        js.setmyClassCourseVideoId("ccv1");
        js.setdbNumber1("s1");
        js.setaccountId("a1");
        js.setToken("t1");
        js.setSvSuccess(true);
        js.setTxtPlay("继续学习");
        js.setIma_play(true);
        idle(0);
        assertEquals(View.VISIBLE, view(R.id.img_paly_rl).getVisibility());
        assertEquals("继续学习", ((TextView) view(R.id.txt_play)).getText().toString());
        // Both taps carry "c9", the id set by setMyClassId, not the "c1" the screen was opened
        // with.
        view(R.id.img_paly_rl).performClick();
        view(R.id.img_download).performClick();
        assertEquals("c9", TestSupport.events("onlinePlayClick").get(0).getString("myClassId"));
        assertEquals("c9", TestSupport.events("downloadClick").get(0).getString("myClassId"));

        // JS answers the tap: the vid with the last position in seconds, then play.
        js.setVid("v1", "30");
        // setVid only records the vid and position; playback starts with setPlay, which also hides
        // the play cover.
        js.setPlay();
        idle(0);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, view(R.id.img_paly_rl).getVisibility());
        // The position "30" reaches the watch info in milliseconds: 30 s becomes 30 × 1000 =
        // 30000.
        assertEquals(MD5Util.getWatchInfo("c9", "v1", 30000), TestSupport.events("onClickPlay").get(0).getString("watchInfo"));
        // Three seconds of looper time let the player seek to 30000 ms and emit playTime ticks.
        idle(3000);
        assertTrue(video.getCurrentPosition() >= 30000);
        assertTrue(TestSupport.events("playTime").size() > 0);

        // goplay sets the vid and the start in one call, so "60" gives 60000 ms. play("v3") below
        // starts from the beginning, which is why the position stays under 1000 ms.
        js.goplay("v2", "60");
        idle(3000);
        assertTrue(video.isPlaying());
        assertTrue(video.getCurrentPosition() >= 60000);
        js.play("v3");
        idle(0);
        assertTrue(video.isPlaying());
        assertTrue(video.getCurrentPosition() < 1000);

        // The cover as JS gives it: an image url on the backend.
        File folder = tmp.newFolder();
        ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "cover.png"));
        // Port 0 lets the server pick a free port; the file is served under /files/.
        BackendServer server = new BackendServer(0, folder).start();
        try {
            js.setImg("http://127.0.0.1:" + server.getPort() + "/files/cover.png");
            ImageView logo = (ImageView) view(R.id.logo);
            assertEquals(View.VISIBLE, logo.getVisibility());
            // The image arrives from another thread, so the loop alternates looper time with real
            // sleeps, up to 200 times (about 6 s of looper and wall time together), until the
            // ImageView has a drawable.
            for (int i = 0; i < 200 && logo.getDrawable() == null; i++) {
                idle(20);
                Thread.sleep(10);
            }
            assertNotNull(logo.getDrawable());
        } finally {
            // Stopping in finally keeps a failed assert from leaving the server running.
            server.stop();
        }
    }

    /**
     * x0 and y0 are relative to the video view and are moved into window coordinates. Three moves
     * of dx, dy each at 20 ms steps are followed by the up event, so the total displacement is
     * 3dx, 3dy. Sending the events through the activity tests how the screen routes them to the
     * player.
     */
    private void drag(float x0, float y0, float dx, float dy) {
        int[] at = new int[2];
        video.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float x = at[0] + x0, y = at[1] + y0;
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx * 3, y + dy * 3, 0));
    }

    @Test
    public void gesturesChangeVolumeBrightnessAndPosition() throws Exception {
        start(true, "v1"); // a topic video: plays at once
        idle(2000);
        assertTrue(video.isPlaying());
        // Drags start at 0.8 of the width for volume, 0.2 of the width for brightness, and
        // mid-height with a horizontal motion for seeking.
        int w = video.getWidth(), h = video.getHeight();
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Three steps of h/5 upward (3h/5 in all) on the right side must raise STREAM_MUSIC.
        drag(w * 0.8f, h * 0.8f, 0, -h / 5f); // right half up
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        drag(w * 0.8f, h * 0.2f, 0, h / 5f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < volume);
        // The volume overlay is gone once the finger lifts.
        assertEquals(View.GONE, view(R.id.polyv_player_volume_view).getVisibility());

        drag(w * 0.2f, h * 0.2f, 0, h / 5f);
        float dimmer = screen.getWindow().getAttributes().screenBrightness;
        // After a downward drag on the left side, brightness is a window value in [0, 1) rather
        // than the system default.
        assertTrue(dimmer >= 0 && dimmer < 1);
        drag(w * 0.2f, h * 0.8f, 0, -h / 5f);
        assertTrue(screen.getWindow().getAttributes().screenBrightness > dimmer);

        int before = video.getCurrentPosition();
        // The position only changes on release. For example, from 2000 ms a three-step drag of w/8
        // per step lands on 32000.
        drag(w * 0.2f, h / 2f, w / 8f, 0); // 3 steps of 10 s, the release seeks
        assertEquals(before + 30000, video.getCurrentPosition());
        // The mirrored drag from the right side comes back exactly to before, so the seek size
        // does not depend on where the drag starts.
        drag(w * 0.8f, h / 2f, -w / 8f, 0);
        assertEquals(before, video.getCurrentPosition());
        assertTrue(video.isPlaying());
    }

    @Test
    public void backInLandscapeReturnsToPortrait() throws Exception {
        start(false, null);
        View react = ((ViewGroup) view(R.id.fl_rn_content)).getChildAt(0);
        // The full-screen button only requests landscape; turn applies the landscape configuration
        // so the layout change can be checked.
        view(R.id.iv_full).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        turn("+land");
        assertEquals(View.GONE, react.getVisibility());
        assertEquals(View.GONE, view(R.id.img_back).getVisibility());
        assertEquals(View.GONE, view(R.id.img_download).getVisibility());

        // In landscape, back does not finish the screen; it requests portrait instead.
        back();
        assertFalse(screen.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        turn("+port");
        assertEquals(View.VISIBLE, react.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.img_back).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.img_download).getVisibility());
        // Taps are counted first, so the check does not depend on earlier events. The new event
        // carries "c1" because this test never calls setMyClassId.
        int taps = TestSupport.events("downloadClick").size();
        view(R.id.img_download).performClick();
        List<JSONObject> clicks = TestSupport.events("downloadClick");
        assertEquals(taps + 1, clicks.size());
        assertEquals("c1", clicks.get(taps).getString("myClassId"));

        // Once JS hides the icon, it stays hidden on the way back to portrait.
        js.hideDownload();
        // The hide holds across a landscape and portrait round trip, unlike the hiding done by
        // landscape alone.
        assertEquals(View.GONE, view(R.id.img_download).getVisibility());
        turn("+land");
        turn("+port");
        assertEquals(View.GONE, view(R.id.img_download).getVisibility());

        // In portrait, back finishes the screen.
        back();
        assertTrue(screen.isFinishing());
    }

    private void turn(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // setQualifiers changes the application's resources; the activity gets a copy of that
        // configuration.
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
    }

    private void back() {
        // A full press, down then up; Android's activity back handling runs on the up event.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void previewStopsAfterThreeMinutes() throws Exception {
        start(false, null);
        // setplay_state(true) makes this a preview: play runs to about 180 s and then stops.
        js.setplay_state(true);
        js.goplay("v1", "0");
        idle(179000);
        assertTrue(video.isPlaying());
        idle(2000);
        assertFalse(video.isPlaying());
        int stoppedAt = video.getCurrentPosition();
        // Stopping is noticed on a tick, so the position is past 180000 rather than exactly at it.
        assertTrue(stoppedAt > 180000);
        // The play button does not resume a preview that has stopped, and the position stays put.
        view(R.id.iv_play).performClick();
        idle(1000);
        assertFalse(video.isPlaying());
        assertEquals(stoppedAt, video.getCurrentPosition());
    }

    /**
     * One choice per entry in right, labelled 选项A, 选项B and so on; 1 marks a right choice. The test
     * below shows that a wrong answer rewinds 20000 ms, matching setWrongTime(20). skip controls
     * whether bt_skip shows.
     */
    private static PolyvQuestionVO question(boolean skip, int... right) {
        List<PolyvQuestionChoicesVO> choices = new ArrayList<>();
        for (int i = 0; i < right.length; i++) {
            PolyvQuestionChoicesVO c = new PolyvQuestionChoicesVO();
            c.setAnswer("选项" + (char) ('A' + i));
            c.setRightAnswer(right[i]);
            choices.add(c);
        }
        PolyvQuestionVO vo = new PolyvQuestionVO();
        vo.setType(0);
        vo.setQuestion("哪些对？");
        vo.setChoicesList2(choices);
        vo.setWrongShow(1);
        vo.setWrongTime(20);
        vo.setSkip(skip);
        vo.setAnswer("答错了");
        return vo;
    }

    /** Shows vo, ticks the given choices and submits; answers whether the answer was taken as right. */
    private boolean answer(PolyvPlayerQuestionView questions, PolyvQuestionVO vo, int... ticked) {
        // Showing a question pauses the video, and every choice becomes one CheckBox in
        // ll_choices.
        questions.show(vo);
        assertFalse(video.isPlaying());
        ViewGroup boxes = (ViewGroup) view(R.id.ll_choices);
        assertEquals(vo.getChoicesList2().size(), boxes.getChildCount());
        for (int i : ticked) {
            ((CheckBox) boxes.getChildAt(i)).setChecked(true);
        }
        view(R.id.bt_submit).performClick();
        // A right answer hides the question view; a wrong one keeps it visible and shows ll_tips.
        return questions.getVisibility() == View.GONE;
    }

    @Test
    public void questionNeedsAllRightChoicesAndNoWrongOne() throws Exception {
        start(false, null);
        js.goplay("v1", "60");
        idle(3000);
        PolyvPlayerQuestionView questions = (PolyvPlayerQuestionView) view(R.id.polyv_player_question_view);
        // A and C are right, B is wrong.
        PolyvQuestionVO vo = question(false, 1, 0, 1);

        // Ticking only A misses C, so the answer is wrong. The tip text lists the right choices
        // joined with "；".
        assertFalse(answer(questions, vo, 0));
        assertEquals(View.VISIBLE, view(R.id.ll_tips).getVisibility());
        assertEquals("答错了\n正确答案：选项A；选项C", ((TextView) view(R.id.tv_tips)).getText().toString());
        int at = video.getCurrentPosition();
        view(R.id.bt_tips_close).performClick();
        assertEquals(View.GONE, questions.getVisibility());
        assertTrue(video.isPlaying());
        // Closing the tip resumes play 20 s back: at − 20000.
        assertEquals(at - 20000, video.getCurrentPosition());

        // Ticking every choice includes the wrong B, so it fails. Only the exact set A and C
        // passes.
        assertFalse(answer(questions, vo, 0, 1, 2));
        view(R.id.bt_tips_close).performClick();
        assertTrue(answer(questions, vo, 0, 2));
        assertTrue(video.isPlaying());

        // With skip set, bt_skip closes the question without an answer and resumes the video.
        questions.show(question(true, 1, 0));
        assertEquals(View.VISIBLE, view(R.id.bt_skip).getVisibility());
        view(R.id.bt_skip).performClick();
        assertEquals(View.GONE, questions.getVisibility());
        assertTrue(video.isPlaying());
    }
}
