/*
 * Checks the UnionPay flow of Pay against a local BackendServer. startPay shows a loading dialog
 * and fetches a TN from the static Pay.tnUrl, then either logs the TN under the tag 银联TN or shows
 * an error alert. onActivityResult shows the outcome and sends payResult to JS. Pay.tnUrl is
 * shared static state, so every test that sets it relies on stop restoring the value captured in
 * defaultUrl.
 */
package com.mitevex.train.sdjt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.BackendServer;

/** UnionPay: the TN fetch from the backend stand-in and the result dialog that sends payResult. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer backend;
    private MainActivity activity;
    /**
     * Read when the test instance is created, before any test writes the static field.
     */
    private final String defaultUrl = Pay.tnUrl;

    @Before
    public void start() throws Exception {
        backend = new BackendServer(0, folder.getRoot()).start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
        Pay.tnUrl = defaultUrl;
    }

    @Test
    public void fetchesTnAndStartsPay() {
        Pay.tnUrl = "http://127.0.0.1:" + backend.getPort() + "/tn";
        new Pay(activity).startPay();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        TestSupport.await(() -> !ShadowLog.getLogsForTag("银联TN").isEmpty());
        // The logged TN must be at least eight digits long.
        assertTrue(ShadowLog.getLogsForTag("银联TN").get(0).msg.matches("\\d{8,}"));
        assertFalse(loading.isShowing());
        // The loading dialog is still the latest one, so a successful fetch shows no further
        // dialog.
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyOrNoAnswerShowsErrorDialog() throws Exception {
        // A zero-byte file under /files gives a successful but empty answer.
        Files.write(new File(folder.getRoot(), "empty.txt").toPath(), new byte[0]);
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // An empty answer and a refused connection must both end in the same error message.
        for (String url : new String[] {"http://127.0.0.1:" + backend.getPort() + "/files/empty.txt",
                "http://127.0.0.1:" + closedPort + "/tn"}) {
            Pay.tnUrl = url;
            new Pay(activity).startPay();
            Dialog loading = ShadowDialog.getLatestDialog();
            // Waits until a new dialog, the error alert, has replaced the loading dialog as the
            // latest.
            TestSupport.await(() -> ShadowDialog.getLatestDialog() != loading);
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            // The url is the assertion message, so a failure tells which case went wrong.
            assertEquals(url, "网络连接失败,请重试!", shadowOf(error).getMessage().toString());
            assertFalse(loading.isShowing());
            error.dismiss();
        }
        assertTrue(ShadowLog.getLogsForTag("银联TN").isEmpty());
    }

    @Test
    public void resultDialogSendsPayResult() throws Exception {
        Pay pay = new Pay(activity);
        // Each case holds the pay_result extra, the expected message and the expected success flag
        // as text.
        String[][] cases = {{"success", "支付成功！", "true"}, {"fail", "支付失败！", "false"},
                {"cancel", "用户取消了支付", "false"}};
        for (int i = 0; i < cases.length; i++) {
            // Request code 10 and result code 0; the outcome is taken from the pay_result extra.
            pay.onActivityResult(10, 0, new Intent().putExtra("pay_result", cases[i][0]));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(cases[i][1], shadowOf(dialog).getMessage().toString());

            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs the click's main-thread work before checking that the dialog closed.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            List<JSONObject> results = TestSupport.events("payResult");
            // Events accumulate over the loop, so round i expects i + 1 of them and checks the
            // newest one.
            assertEquals(i + 1, results.size());
            assertEquals(Boolean.parseBoolean(cases[i][2]), results.get(i).getBoolean("success"));
        }
    }
}
