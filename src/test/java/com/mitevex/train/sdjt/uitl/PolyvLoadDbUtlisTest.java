/*
 * Robolectric tests of the download store, driven through the VideoActivity and PlayVideoActivity
 * modules as JS calls them. logIn replaces the store's singleton with a new instance for each test
 * and saves user_json with ACC as its accountId; the stored rows then carry that account. Results
 * are read back through the modules' callback getters: answer captures the first callback
 * argument, row and state search getPolyvDownloadInfos, and progress filters the
 * video_download_json events. Downloads finish asynchronously, so tests poll with
 * TestSupport.await. file maps a vid to its expected path under polyvdownload at the chaoQing
 * bitrate.
 */
package com.mitevex.train.sdjt.uitl;

import static com.mitevex.train.sdjt.greendao.VideoDownloadInfo.STATE_NODO;
import static com.mitevex.train.sdjt.greendao.VideoDownloadInfo.STATE_STOP;
import static com.mitevex.train.sdjt.greendao.VideoDownloadInfo.STATE_SUCCESS;
import static com.mitevex.train.sdjt.greendao.VideoDownloadInfo.STATE_WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.facebook.react.bridge.Callback;
import com.mitevex.train.sdjt.MainActivity;
import com.mitevex.train.sdjt.MainApplication;
import com.mitevex.train.sdjt.TestSupport;
import com.mitevex.train.sdjt.greendao.ClassInfo;
import com.mitevex.train.sdjt.greendao.DaoSession;
import com.mitevex.train.sdjt.greendao.VideoDownloadInfo;
import com.mitevex.train.sdjt.js.PlayVideoActivityModule;
import com.mitevex.train.sdjt.js.StorageModule;
import com.mitevex.train.sdjt.js.VideoActivityModule;
import com.mitevex.train.sdjt.ui.PlayVideoActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The download methods as JS calls them on the VideoActivity and PlayVideoActivity modules. */
@RunWith(RobolectricTestRunner.class)
public class PolyvLoadDbUtlisTest {
    /**
     * The account saved in user_json; the class JSON carries it too, and the tests check that
     * stored rows end up with it.
     */
    private static final String ACC = "acc1";
    private VideoActivityModule videoModule;
    private PlayVideoActivityModule playModule;

    @Before
    public void logIn() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The store is a process singleton: under Robolectric it would keep the database and the
        // account of the first test that used it, so each test starts it anew over its own app.
        Field single = Class.forName(PolyvLoadDbUtlis.class.getName() + "$SingleInstance").getDeclaredField("INSTANCE");
        single.setAccessible(true);
        // The field is static, so set takes null as its target.
        single.set(null, new PolyvLoadDbUtlis());
        // This saved user is where the store takes its account from, as the accountId asserts
        // show.
        TestSupport.module(StorageModule.class).save("user_json", "{\"accountId\":\"" + ACC + "\"}");
        videoModule = TestSupport.module(VideoActivityModule.class);
        playModule = TestSupport.module(PlayVideoActivityModule.class);
    }

    @After
    public void stopDownloads() {
        // Stops downloads left over from this test so they cannot write files or rows into the
        // next one.
        PolyvDownloaderManager.stopAll();
    }

    @Test
    public void downloadVideoStoresAndDownloadsEachVideoOnce() throws Exception {
        String a = video("k1", "d1"), b = video("k1", "d2");
        videoModule.downloadVideo(classJson("k1", "K1", a, b), "[" + a + "," + b + "]");
        // Both videos of the class are queued in one call, and the test waits until both rows
        // report success.
        TestSupport.await(() -> state("d1") == STATE_SUCCESS && state("d2") == STATE_SUCCESS);
        assertTrue(file("vid-d1").exists() && file("vid-d2").exists());
        JSONObject row = row("d1");
        assertEquals(ACC, row.getString("accountId"));
        // A finished row has a positive total and a percent equal to that total.
        assertTrue(row.getLong("total") > 0 && row.getLong("percent") == row.getLong("total"));
        // At least one progress record was sent mid-download: state START with 0 < percent <
        // total.
        assertTrue(progress("d1").stream().anyMatch(p -> p.optInt("state") == VideoDownloadInfo.STATE_START
                && p.optLong("percent") > 0 && p.optLong("percent") < p.optLong("total")));
        List<JSONObject> done = TestSupport.events("video_download_success");
        // There is one success event per video, and the second one's payload is an empty array
        // once both are done.
        assertEquals(2, done.size());
        assertEquals(0, new JSONArray(done.get(1).getString("video_download_success")).length());
        List<JSONObject> lists = TestSupport.events("video_download_list");
        // The list payload is a JSON string whose content is array text, so JSONTokener first
        // reads the string and JSONArray then parses it. Both videos sit in the one course of
        // class k1.
        JSONArray classes = new JSONArray((String) new JSONTokener(lists.get(lists.size() - 1).getString("video_download_list")).nextValue());
        assertEquals("k1", classes.getJSONObject(0).getString("myClassId"));
        assertEquals(2, classes.getJSONObject(0).getJSONArray("myClassCourseRPList").getJSONObject(0).getJSONArray("videoRPs").length());

        // Asked again with d1 and a new d3: only d3 is queued.
        int d1Events = progress("d1").size();
        String c = video("k1", "d3");
        videoModule.downloadVideo(classJson("k1", "K1", a, c), "[" + a + "," + c + "]");
        TestSupport.await(() -> state("d3") == STATE_SUCCESS);
        assertEquals(d1Events, progress("d1").size());
    }

    @Test
    public void addClassDetailInfoStoresAClassOnce() throws Exception {
        playModule.addClassDetailInfo(classJson("k2", "First", video("k2", "e1")));
        // A second add for the same class id is ignored as a whole: the name stays "First" and e2
        // is not added.
        playModule.addClassDetailInfo(classJson("k2", "Second", video("k2", "e1"), video("k2", "e2")));
        JSONObject detail = new JSONObject(answer(cb -> videoModule.getDownloadClassDetail("k2", cb)));
        assertEquals("First", detail.getString("className"));
        JSONArray videos = detail.getJSONArray("myClassCourseRPList").getJSONObject(0).getJSONArray("videoRPs");
        assertEquals(1, videos.length());
        assertEquals(ACC, videos.getJSONObject(0).getString("accountId"));
        assertEquals(STATE_NODO, videos.getJSONObject(0).getInt("state"));
        // Adding a class creates NODO rows only. They appear in the class list and detail but not
        // in getPolyvDownloadInfos, and nothing is downloaded.
        assertEquals(1, new JSONArray(answer(cb -> playModule.getDownloadClassList(1, cb))).length());
        assertEquals("[]", answer(videoModule::getPolyvDownloadInfos));
        assertFalse(file("vid-e1").exists());
    }

    @Test
    public void stopDownloadStopsAndStartDownloadOneGoesOn() throws Exception {
        String a = video("k3", "s1"), b = video("k3", "s2");
        playModule.downloadVideo(classJson("k3", "K3", a, b), "[" + a + "," + b + "]");
        playModule.setDownloadListener("vid-s2");
        // Downloads run one at a time, so s2 waits while s1 is in progress.
        assertEquals(STATE_WAIT, state("s2"));
        TestSupport.await(() -> row("s1").optLong("percent") > 0);
        playModule.stopDownload("vid-s1");
        TestSupport.await(() -> state("s1") == STATE_STOP);
        TestSupport.await(() -> state("s2") == STATE_SUCCESS);
        assertEquals(STATE_STOP, state("s1"));
        // A stopped download leaves no file under the final name, and it shows in
        // getDownloadVideoList(1).
        assertFalse(file("vid-s1").exists());
        assertEquals(1, new JSONArray(answer(cb -> playModule.getDownloadVideoList(1, cb))).length());

        // startDownloadOne resumes s1 until it succeeds, after which list 1 is empty.
        playModule.startDownloadOne("vid-s1");
        TestSupport.await(() -> state("s1") == STATE_SUCCESS);
        assertTrue(file("vid-s1").exists());
        assertEquals("[]", answer(cb -> videoModule.getDownloadVideoList(1, cb)));
    }

    @Test
    public void stopAllStopsTheDownloads() throws Exception {
        String a = video("k4", "t1"), b = video("k4", "t2");
        videoModule.downloadVideo(classJson("k4", "K4", a, b), "[" + a + "," + b + "]");
        TestSupport.await(() -> row("t1").optLong("percent") > 0);
        videoModule.stopAll();
        // stopAll sets both rows to STOP before returning; no await is needed.
        assertEquals(STATE_STOP, state("t1"));
        assertEquals(STATE_STOP, state("t2"));
        List<JSONObject> running = TestSupport.events("video_download_success");
        // The last success event then lists both stopped videos, in queue order.
        assertEquals(List.of("t1", "t2"), ids(running.get(running.size() - 1).getString("video_download_success")));
        // Real time, not looper time, because the downloads run on other threads.
        Thread.sleep(700); // longer than a whole download
        assertFalse(file("vid-t1").exists() || file("vid-t2").exists());
    }

    @Test
    public void deleteDownloadDeletesTheFileAndTheVideoCanComeBack() throws Exception {
        String a = video("k5", "x1"), b = video("k5", "x2");
        videoModule.downloadVideo(classJson("k5", "K5", a, b), "[" + a + "," + b + "]");
        TestSupport.await(() -> state("x1") == STATE_SUCCESS && state("x2") == STATE_SUCCESS);
        // deleteDownload takes a JSON array of vids and removes only the files it names.
        videoModule.deleteDownload("[\"vid-x1\"]");
        assertFalse(file("vid-x1").exists());
        assertTrue(file("vid-x2").exists());
        // -1 means the row is no longer in getPolyvDownloadInfos, yet the class detail still lists
        // x1 as NODO with percent 0.
        assertEquals(-1, state("x1"));
        JSONObject x1 = new JSONObject(answer(cb -> videoModule.getDownloadClassDetail("k5", cb)))
                .getJSONArray("myClassCourseRPList").getJSONObject(0).getJSONArray("videoRPs").getJSONObject(0);
        assertEquals(STATE_NODO, x1.getInt("state"));
        assertEquals(0, x1.getLong("percent"));

        // A deleted video can be queued again and downloads anew.
        videoModule.downloadVideo(classJson("k5", "K5", a), "[" + a + "]");
        TestSupport.await(() -> state("x1") == STATE_SUCCESS);
        assertTrue(file("vid-x1").exists());
    }

    @Test
    public void videoModuleUpdatesTheStoredVideoAndCourse() throws Exception {
        videoModule.addClassDetailInfo(classJson("k6", "K6", video("k6", "u1")));
        // learnRate is stored, but the state 4 in this JSON leaves the stored state at NODO.
        videoModule.updateVideoInfo("{\"myClassCourseVideoId\":\"u1\",\"myClassCourseId\":\"k6-c\",\"videoSource\":\"vid-u1\",\"learnRate\":50,\"state\":4}");
        // On this module, updateCourseData reads the server reply's attribute.data and stores
        // courseLearnRate as the course's learnSpeed.
        videoModule.updateCourseData("{\"attribute\":{\"data\":{\"courseId\":\"k6-c\",\"courseLearnRate\":0.5}}}");
        JSONObject course = new JSONObject(answer(cb -> videoModule.getDownloadClassDetail("k6", cb))).getJSONArray("myClassCourseRPList").getJSONObject(0);
        assertEquals(0.5, course.getDouble("learnSpeed"), 0);
        JSONObject u1 = course.getJSONArray("videoRPs").getJSONObject(0);
        assertEquals(50, u1.getInt("learnRate"));
        assertEquals(STATE_NODO, u1.getInt("state"));
        assertEquals(ACC, u1.getString("accountId"));
    }

    @Test
    public void playVideoModuleUpdatesTheStoredVideo() throws Exception {
        playModule.addClassDetailInfo(classJson("k7", "K7", video("k7", "p1"), video("k7", "p2")));
        Intent intent = new Intent(MainApplication.getInstance(), PlayVideoActivity.class).putExtra("name", "offline");
        // The offline play screen is set up before this module's updates are made.
        Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        playModule.updateVideoInfo("{\"myClassCourseVideoId\":\"p1\",\"myClassCourseId\":\"k7-c\",\"videoSource\":\"vid-p1\",\"learnRate\":60}");
        // Unlike VideoActivityModule, this module's updateCourseData takes a video JSON and stores
        // its watchTimeLength on that video.
        playModule.updateCourseData("{\"myClassCourseVideoId\":\"p2\",\"myClassCourseId\":\"k7-c\",\"videoSource\":\"vid-p2\",\"watchTimeLength\":40,\"accountId\":\"" + ACC + "\"}");
        JSONArray videos = new JSONObject(answer(cb -> playModule.getDownloadClassDetail("k7", cb)))
                .getJSONArray("myClassCourseRPList").getJSONObject(0).getJSONArray("videoRPs");
        // videoRPs keeps the order the videos were added: p1 at index 0, p2 at index 1.
        assertEquals(60, videos.getJSONObject(0).getInt("learnRate"));
        assertEquals(ACC, videos.getJSONObject(0).getString("accountId"));
        assertEquals(40, videos.getJSONObject(1).getInt("watchTimeLength"));
    }

    @Test
    public void listsAnswerTheAccountsRowsByState() throws Exception {
        DaoSession db = MainApplication.getInstance().getDaoSession();
        db.getClassInfoDao().insert(classInfo("mine", ACC));
        db.getClassInfoDao().insert(classInfo("theirs", "acc2"));
        db.getVideoDownloadInfoDao().insert(row("m-nodo", ACC, STATE_NODO));
        db.getVideoDownloadInfoDao().insert(row("m-stop", ACC, STATE_STOP));
        db.getVideoDownloadInfoDao().insert(row("m-done", ACC, STATE_SUCCESS));
        db.getVideoDownloadInfoDao().insert(row("o-stop", "acc2", STATE_STOP));
        // Clearing the greenDAO session drops its cached entities, so the reads below go to the
        // database.
        db.clear();
        // List 1 holds only this account's STOP rows; getPolyvDownloadInfos holds its STOP and
        // SUCCESS rows but not NODO rows.
        assertEquals(List.of("m-stop"), ids(answer(cb -> playModule.getDownloadVideoList(1, cb))));
        assertEquals(List.of("m-stop", "m-done"), ids(answer(videoModule::getPolyvDownloadInfos)));
        JSONArray classes = new JSONArray(answer(cb -> videoModule.getDownloadClassList(1, cb)));
        assertEquals(1, classes.length());
        assertEquals("mine", classes.getJSONObject(0).getString("myClassId"));
        // Another account's class answers an empty string rather than JSON.
        assertEquals("", answer(cb -> playModule.getDownloadClassDetail("theirs", cb)));
    }

    @Test
    public void startAllRestartsTheUnfinishedDownloadsOnly() throws Exception {
        DaoSession db = MainApplication.getInstance().getDaoSession();
        // h1 stopped at 50 of 200, and h2 finished at 200 of 200.
        db.getVideoDownloadInfoDao().insert(row("h1", ACC, STATE_STOP, 50, 200));
        db.getVideoDownloadInfoDao().insert(row("h2", ACC, STATE_SUCCESS, 200, 200));
        db.clear();
        // startAll restarts only the unfinished row; h2's file is never created.
        PolyvLoadDbUtlis.getInstance().startAll(MainApplication.getInstance());
        TestSupport.await(() -> file("vid-h1").exists());
        assertFalse(file("vid-h2").exists());
    }

    /** A video of the class's course; its Polyv vid is "vid-" + id. */
    private static String video(String classId, String id) {
        // The course id is classId + "-c", matching the single course that classJson builds.
        return "{\"myClassCourseVideoId\":\"" + id + "\",\"myClassCourseId\":\"" + classId + "-c\",\"videoSource\":\"vid-"
                + id + "\",\"videoName\":\"" + id + "\"}";
    }

    /**
     * One class holding one course, "<id>-c", which contains every video given.
     */
    private static String classJson(String id, String name, String... videos) {
        return "{\"myClassId\":\"" + id + "\",\"accountId\":\"" + ACC + "\",\"className\":\"" + name
                + "\",\"myClassCourseRPList\":[{\"myClassCourseId\":\"" + id + "-c\",\"myClassId\":\"" + id
                + "\",\"courseName\":\"Course\",\"videoRPs\":[" + String.join(",", videos) + "]}]}";
    }

    private static ClassInfo classInfo(String id, String account) {
        ClassInfo c = new ClassInfo();
        c.setMyClassId(id);
        c.setAccountId(account);
        return c;
    }

    private static VideoDownloadInfo row(String id, String account, int state) {
        VideoDownloadInfo v = new VideoDownloadInfo();
        v.setMyClassCourseVideoId(id);
        v.setVideoSource("vid-" + id);
        v.setAccountId(account);
        v.setState(state);
        return v;
    }

    private static VideoDownloadInfo row(String id, String account, int state, long done, long total) {
        VideoDownloadInfo v = row(id, account, state);
        // The chaoQing bitrate matches the name that file() expects for the downloaded file.
        v.setBitrate(PolyvBitRate.chaoQing.getNum());
        v.setPercent(done);
        v.setTotal(total);
        return v;
    }

    /**
     * Reads the first callback argument right after the call, so it returns null if the module has
     * not called back by then.
     */
    private static String answer(Consumer<Callback> call) {
        Object[] got = new Object[1];
        call.accept(args -> got[0] = args[0]);
        return (String) got[0];
    }

    private static List<String> ids(String json) throws Exception {
        JSONArray rows = new JSONArray(json);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            ids.add(rows.getJSONObject(i).getString("myClassCourseVideoId"));
        }
        return ids;
    }

    /** The video's row among the account's download rows, as JS reads them. */
    private JSONObject row(String id) {
        try {
            // Parse errors are rethrown as AssertionError, so row and state declare no checked
            // exception and can sit in the await conditions.
            JSONArray rows = new JSONArray(answer(videoModule::getPolyvDownloadInfos));
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString("myClassCourseVideoId").equals(id)) {
                    return rows.getJSONObject(i);
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private long state(String id) {
        JSONObject row = row(id);
        // -1 stands for a video that is not among the account's download rows.
        return row == null ? -1 : row.optInt("state");
    }

    /** The video's records sent to JS as video_download_json. */
    private static List<JSONObject> progress(String id) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : TestSupport.events("video_download_json")) {
            // Each event payload is itself a JSON string, parsed again to reach
            // myClassCourseVideoId.
            JSONObject info = new JSONObject(event.getString("video_download_json"));
            if (id.equals(info.optString("myClassCourseVideoId"))) {
                found.add(info);
            }
        }
        return found;
    }

    private static File file(String vid) {
        File dir = new File(MainApplication.getInstance().getFilesDir(), "polyvdownload");
        // The file name comes from PolyvDownloader.fileName for the vid at the chaoQing bitrate.
        return new File(dir, PolyvDownloader.fileName(vid, PolyvBitRate.chaoQing.getNum()));
    }
}
