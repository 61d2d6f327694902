package com.mitevex.train.sdjt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.mitevex.train.sdjt.MainActivity;
import com.mitevex.train.sdjt.R;
import com.mitevex.train.sdjt.TestSupport;
import com.mitevex.train.sdjt.js.ActivityStarterModule;
import com.mitevex.train.sdjt.js.PlayVideoActivityModule;
import com.mitevex.train.sdjt.js.VideoActivityModule;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.Dispatcher;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import server.BackendServer;

/** The controller's ticks and completion post the watch record to COUNT_TIMING; the reply rules. */
@RunWith(RobolectricTestRunner.class)
public class VideoProgressTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void startApp() throws Exception {
        server = new BackendServer(0, folder.getRoot()).start();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // SplashActivity
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void onlineScreenPostsEveryTenSecondsWatchedAndAtCompletion() throws Exception {
        VideoActivity screen = openVideo(url("/count_timing")).get();
        VideoActivityModule js = TestSupport.module(VideoActivityModule.class);
        setIds(js);
        js.goplay("vid1", "290"); // resumes at 290 s of the 300 s video
        idle();
        js.setSvSuccess(true);

        // the first post carries 10 s watched: the server keeps 10 s of 300 s
        JSONObject first = answer(playUntil("video_progress_json", 1), 0, "video_progress_json");
        assertEquals("c1", first.getString("myClassId"));
        assertEquals("co1", first.getString("courseId"));
        assertEquals("v1", first.getString("videoId"));
        assertEquals(3.33, first.getDouble("videoLearnRate"), 0.001);
        JSONObject end = answer(playUntil("video_progress_json", 2), 1, "video_progress_json");
        assertTrue(((PolyvVideoView) screen.findViewById(R.id.polyv_video_view)).isCompletedState());
        assertTrue(end.getDouble("videoLearnRate") > 3.34);
    }

    @Test
    public void offlineScreenSendsTickAnswersAsLocalProgress() throws Exception {
        new File(PolyvSDKClient.getInstance().getDownloadDir(), "vid1_3.mp4").createNewFile();
        TestSupport.module(ActivityStarterModule.class).startPlayVideoActivity("c1", "{}", url("/count_timing"), "",
                "OfflinePage", "", false, "", 4, "{}", "{}");
        PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        PlayVideoActivityModule js = TestSupport.module(PlayVideoActivityModule.class);
        js.setMyClassId("c1");
        js.setmyClassCourseId("co1");
        js.setmyClassCourseVideoId("v1");
        js.setaccountId("acc");
        js.setdbNumber1("db");
        js.setToken("learner-token");
        js.setVid("vid1", "290");
        js.play("vid1");
        idle();
        js.setSvSuccess(true);

        JSONObject tick = answer(playUntil("videoLocalProgressjson", 1), 0, "videoLocalProgressjson");
        assertEquals("v1", tick.getString("videoId"));
        assertEquals(3.33, tick.getDouble("videoLearnRate"), 0.001);
        // the completion answer goes out as video_progress_json, as the screen's code has it
        JSONObject end = answer(playUntil("video_progress_json", 1), 0, "video_progress_json");
        assertTrue(((PolyvVideoView) screen.findViewById(R.id.polyv_video_view)).isCompletedState());
        assertTrue(end.getDouble("videoLearnRate") > 3.34);
        // both posts carry the token JS set
        assertEquals(List.of("learner-token", "learner-token"), server.getProgressTokens());
    }

    @Test
    public void badAnswersPauseWithDialogOthersAreDroppedOrNeverSent() throws Exception {
        Files.write(new File(folder.getRoot(), "fail.json").toPath(),
                "{\"respCode\":200,\"attribute\":{\"data\":{\"respCode\":\"FAIL\"}}}".getBytes("UTF-8"));
        ActivityController<VideoActivity> failing = openVideo(url("/files/fail.json"));
        PolyvVideoView video = failing.get().findViewById(R.id.polyv_video_view);
        VideoActivityModule js = TestSupport.module(VideoActivityModule.class);
        setIds(js);
        restart(js);
        // JS switches the video right after a post: that post's answer is ignored
        atPostingTick(video, () -> {
            js.setmyClassCourseVideoId("v2");
            js.setSvSuccess(true);
        });
        settle();
        assertNull(timingDialog());
        assertTrue(video.isPlaying());
        // the current video's answer with data.respCode FAIL
        play(11);
        assertFalse(video.isPlaying());
        closeTimingDialog();
        failing.pause().stop().destroy();

        video = openVideo(url("/count_timing")).get().findViewById(R.id.polyv_video_view);
        setIds(js);
        // a preview posts nothing
        js.setplay_state(true);
        restart(js);
        play(11);
        assertTrue(TestSupport.events("video_progress_json").isEmpty());
        // data the server can't take (a field holding the separator) is answered with respCode -1
        js.setplay_state(false);
        js.setaccountId("acc%&!x");
        play(1);
        assertFalse(video.isPlaying());
        closeTimingDialog();
        // a post cancelled by goplay shows nothing
        js.setaccountId("acc");
        restart(js);
        atPostingTick(video, () -> js.goplay("vid2", "0"));
        settle();
        js.setSvSuccess(true);
        assertNull(timingDialog());
        assertTrue(video.isPlaying());
        // a server that can't be reached
        server.stop();
        play(11);
        assertFalse(video.isPlaying());
        assertNotNull(timingDialog());
        assertTrue(TestSupport.events("video_progress_json").isEmpty());
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    private static ActivityController<VideoActivity> openVideo(String countTiming) {
        TestSupport.module(ActivityStarterModule.class).startVideoActivity("c1", "{}", countTiming, "", "CoursePage", "",
                false, "", 4);
        return Robolectric.buildActivity(VideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static void setIds(VideoActivityModule js) {
        js.setMyClassId("c1");
        js.setmyClassCourseId("co1");
        js.setmyClassCourseVideoId("v1");
        js.setaccountId("acc");
        js.setdbNumber1("db");
    }

    /** Plays vid1 from the start, then JS confirms the video as playing does. */
    private static void restart(VideoActivityModule js) {
        js.goplay("vid1", "0");
        idle();
        js.setSvSuccess(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the player run for the given seconds, one controller tick at a time, then awaits the posts' answers. */
    private static void play(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        settle();
    }

    /** Waits until no HTTP call is left and its answer has been handled on the main thread. */
    private static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        TestSupport.await(() -> dispatcher.runningCallsCount() == 0);
        idle();
    }

    /** Plays second by second until the event has come n times (at most 15 s). */
    private static List<JSONObject> playUntil(String event, int n) {
        for (int i = 0; i < 15 && TestSupport.events(event).size() < n; i++) {
            play(1);
        }
        return TestSupport.events(event);
    }

    /** Runs the main looper task by task up to the tick that posts (10 s watched), then acts before any answer is handled. */
    private static void atPostingTick(PolyvVideoView video, Runnable action) {
        int ticks = TestSupport.events("playTime").size();
        for (int i = 0; i < 5000; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            int now = TestSupport.events("playTime").size();
            if (now > ticks && video.getWatchTimeDuration() >= 10) {
                action.run();
                return;
            }
            ticks = now;
        }
        throw new AssertionError("no posting tick");
    }

    private static JSONObject answer(List<JSONObject> events, int index, String key) throws Exception {
        assertEquals(index + 1, events.size());
        JSONObject data = new JSONObject(events.get(index).getString(key)).getJSONObject("attribute").getJSONObject("data");
        assertEquals("SUCCESS", data.getString("respCode"));
        return data;
    }

    private static void closeTimingDialog() {
        AlertDialog dialog = timingDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static AlertDialog timingDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        assertEquals("视频计时异常，请重新开始", shadowOf(dialog).getTitle().toString());
        return dialog;
    }
}
