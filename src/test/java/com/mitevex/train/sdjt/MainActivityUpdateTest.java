/*
 * Drives MainActivity's in-app update check from the JS side under Robolectric, with a local
 * BackendServer answering the version query from apk files that each test writes into a temporary
 * folder. The before-method clears shared preferences, builds the activity and consumes its splash
 * intent, so later intent checks see only what the test triggers. The helpers chain: check calls
 * checkAPK, which starts the backend once per test and points the module's checkAPK at its
 * /version path; check then waits for a new dialog. Tests cover both buttons of the update dialog,
 * the same-version toast, a refused connection, numeric version comparison and a download that
 * resumes after a stalled read.
 */
package com.mitevex.train.sdjt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.mitevex.train.sdjt.js.MainActivityModule;
import com.mitevex.train.sdjt.uitl.DownUtil;
import com.mitevex.train.sdjt.uitl.SharedPrefUtil;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest {
    /**
     * Its root is the directory the backend serves, so the apk files a test writes there are what
     * the backend can offer.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started lazily by startBackend and left null in tests that never query it, which is why
     * stopBackend checks for null.
     */
    private server.BackendServer backend;
    private ActivityController<MainActivity> main;

    @Before
    public void start() {
        // Marks external storage as mounted before the activity is built, so storage checks made
        // during setup find it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears the stored preferences through the app's singleton, so no value saved by an
        // earlier test changes this test's path.
        SharedPrefUtil.getInstance().spu().edit().clear().commit();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Consumes the splash intent, so the installer intent is the next started activity the
        // first test finds.
        shadowOf(main.get()).getNextStartedActivity();   // the splash
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void newerVersionLaterThenUpdateNowDownloadsAndOpensInstaller() throws Exception {
        // Seed 1 makes the 100000 bytes the same on every run; they are compared byte for byte
        // with the downloaded file at the end.
        byte[] apk = new byte[100000];
        new Random(1).nextBytes(apk);
        // Version 9.9.9 is newer than the manifest version 1.0.0, so the check must offer an
        // update.
        Files.write(new File(folder.getRoot(), "edu_app_9.9.9.apk").toPath(), apk);
        // the update event JS answers with checkAPK
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Events are read from the RCTDeviceEventEmitter log; exactly one updateApp event must be
        // there after eleven seconds of main-looper time.
        assertEquals(1, TestSupport.events("updateApp").size());

        AlertDialog dialog = check(true);
        // The positive button reads 立即更新 (update now) and the negative one reads 稍后 (later).
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("稍后", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // After choosing later, a pause and resume followed by another eleven seconds must leave
        // the updateApp count at one, so resuming does not send the event again.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, TestSupport.events("updateApp").size());

        dialog = check(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getNextStartedActivity removes the intent it returns, so the first intent found is kept
        // in this one-slot array across polls instead of being lost on the next call.
        Intent[] installer = new Intent[1];
        NotificationManager notifications = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // DownUtil opens the installer, then posts its done notification
        TestSupport.await(() -> {
            if (installer[0] == null) {
                installer[0] = shadowOf(main.get()).getNextStartedActivity();
            }
            return installer[0] != null && shadowOf(notifications).getNotification(R.mipmap.ic_launcher) != null;
        });
        // The download lands in the app cache as edu_app.apk, not under the versioned file name
        // the backend holds.
        File saved = new File(MainApplication.getInstance().getCache() + "/edu_app.apk");
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        // The installer intent carries the package-archive MIME type and a file Uri of the saved
        // copy.
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertEquals(Uri.fromFile(saved), installer[0].getData());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Notification done = shadowOf(notifications).getNotification(R.mipmap.ic_launcher);
        assertNotNull(done);
        // The title reads 下载完成，点击安装 (download finished, tap to install).
        assertEquals("下载完成，点击安装", shadowOf(done).getContentTitle().toString());
    }

    @Test
    public void sameVersionToastsOnlyWhenAsked() throws Exception {
        // 1.0.0 equals the manifest version, so no update is offered.
        Files.write(new File(folder.getRoot(), "edu_app_1.0.0.apk").toPath(), new byte[10]);
        startBackend();
        checkAPK(false);
        // The request runs on OkHttp's dispatcher; waiting until no call is running and then
        // idling the looper lets any callback posted to the main thread run before the no-toast
        // assertion.
        TestSupport.await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        checkAPK(true);
        TestSupport.await(() -> ShadowToast.shownToastCount() > 0);
        // With isToast true, the same answer shows 当前为最新版本 (already the latest version) and no
        // dialog.
        assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unreachableServerToastsNetworkError() throws Exception {
        int closed;
        // Binding port 0 and then closing the socket yields a local port with no listener, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        TestSupport.module(MainActivityModule.class).checkAPK(false, "http://127.0.0.1:" + closed + "/version");
        TestSupport.await(() -> ShadowToast.shownToastCount() > 0);
        // A connection failure toasts 网络连接出错，请稍候重试 even though isToast is false.
        assertEquals("网络连接出错，请稍候重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionPartsCompareAsNumbers() throws Exception {
        // Rewrites the versionName that Robolectric's package manager reports for the app.
        shadowOf(main.get().getPackageManager()).getInternalMutablePackageInfo(main.get().getPackageName()).versionName = "1.0.9";
        Files.write(new File(folder.getRoot(), "edu_app_1.0.10.apk").toPath(), new byte[10]);
        // As strings, 1.0.10 sorts before 1.0.9, but compared part by part 10 > 9, so the dialog
        // 发现新版本，是否更新？ (new version found, update?) must appear.
        assertEquals("发现新版本，是否更新？", shadowOf(check(false)).getMessage().toString());
    }

    @Test
    public void downloadCutByReadTimeoutGoesOnFromTheSavedBytes() throws Exception {
        byte[] apk = new byte[100000];
        new Random(2).nextBytes(apk);
        CountDownLatch end = new CountDownLatch(1);
        // a file server that stalls after 40000 bytes of the first answer and serves ranges
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The default executor runs handlers on the server's own thread, where the blocked first
        // answer would hold back the range request; a thread pool serves both.
        files.setExecutor(Executors.newCachedThreadPool());
        files.createContext("/edu_app.apk", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // Strips every non-digit from the Range header, turning bytes=40000- into 40000.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // The first answer promises all 100000 bytes but sends only 40000, so the client keeps
            // waiting for the rest until its read timeout fires.
            ex.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
            ex.getResponseBody().write(apk, from, range == null ? 40000 : apk.length - from);
            ex.getResponseBody().flush();
            if (range == null) {
                try {
                    // Keeps the first connection open without sending more; the finally block
                    // releases it.
                    end.await(60, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            ex.close();
        });
        files.start();
        try {
            File saved = new File(MainApplication.getInstance().getCache() + "/edu_app.apk");
            // as the update dialog's 立即更新 starts it; DownUtil's read timeout is 30 s
            DownUtil download = new DownUtil(main.get(), null, "http://127.0.0.1:" + files.getAddress().getPort()
                    + "/edu_app.apk", saved.getPath(), R.mipmap.ic_launcher);
            download.start();
            download.join(60000);
            // The file must equal the source exactly, so the 60000 bytes of the 206 answer have to
            // follow the 40000 kept from the cut answer.
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
            assertEquals(Uri.fromFile(saved), shadowOf(main.get()).getNextStartedActivity().getData());
        } finally {
            // Releases a handler still blocked on the latch, so stop can finish without waiting
            // out the 60 s.
            end.countDown();
            files.stop(0);
        }
    }

    private void startBackend() throws Exception {
        if (backend == null) {
            backend = new server.BackendServer(0, folder.getRoot()).start();
        }
    }

    private void checkAPK(boolean isToast) throws Exception {
        startBackend();
        TestSupport.module(MainActivityModule.class).checkAPK(isToast, "http://127.0.0.1:" + backend.getPort() + "/version");
    }

    private AlertDialog check(boolean isToast) throws Exception {
        // Remembers the last dialog, so a dialog from an earlier check in the same test is not
        // taken for the new one, as happens in the first test.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        checkAPK(isToast);
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
