/*
 * Tests MainActivityModule as JS reaches it through TestSupport.module once MainActivity is set
 * up. The version is answered both as an apk_version event and through a callback, which gets an
 * empty string once the activity is destroyed. loadImage fetches an image from a local
 * BackendServer and reports a fitted local copy in an onLoadImage event. saveBase64 writes a data
 * URI's bytes into the app's external Pictures directory. Only the image test creates the backend,
 * so stopBackend checks for null.
 */
package com.mitevex.train.sdjt.js;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.mitevex.train.sdjt.MainActivity;
import com.mitevex.train.sdjt.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private server.BackendServer backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void versionAnswersManifestVersionOrEmptyWithoutActivity() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityModule module = TestSupport.module(MainActivityModule.class);

        module.getVersion();
        // 1.0.0 is the manifest versionName.
        assertEquals("1.0.0", TestSupport.events("apk_version").get(0).optString("apk_version"));
        String[] answer = new String[1];
        // The callback's first argument must be the same version string.
        module.getBAESencrypt(args -> answer[0] = (String) args[0]);
        assertEquals("1.0.0", answer[0]);

        // Taking the activity through pause, stop and destroy leaves the module without an
        // activity, and the answer becomes empty.
        main.pause().stop().destroy();
        module.getBAESencrypt(args -> answer[0] = (String) args[0]);
        assertEquals("", answer[0]);
    }

    @Test
    public void loadImageSendsFittedLocalCopyAndSaveBase64WritesPicture() throws Exception {
        // 64 by 48 is larger than the 16 by 16 bound, so the copy must be scaled down.
        byte[] png = png(64, 48);
        Files.write(new File(folder.getRoot(), "pic.png").toPath(), png);
        backend = new server.BackendServer(0, folder.getRoot()).start();
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityModule module = TestSupport.module(MainActivityModule.class);

        String url = "http://127.0.0.1:" + backend.getPort() + "/files/pic.png";
        module.loadImage(url, 16, 16);
        // The download is asynchronous, so the test waits for the event.
        TestSupport.await(() -> !TestSupport.events("onLoadImage").isEmpty());
        JSONObject loaded = TestSupport.events("onLoadImage").get(0);
        assertEquals(url, loaded.getString("url"));
        String path = loaded.getString("imagePath");
        assertTrue(path, path.startsWith("file:///"));
        File local = new File(path.substring("file:///".length()));
        assertTrue(path, local.isFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(local.getPath(), bounds);
        // Decodes only the bounds; each side must be between 1 and 16, while the aspect ratio is
        // not checked.
        assertTrue(bounds.outWidth > 0 && bounds.outWidth <= 16 && bounds.outHeight > 0 && bounds.outHeight <= 16);

        module.saveBase64("data:image/png;base64," + Base64.getEncoder().encodeToString(png));
        File[] saved = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // Byte equality means the decoded data is written as it is, not re-encoded.
        assertArrayEquals(png, Files.readAllBytes(saved[0].toPath()));
    }

    private static byte[] png(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A single opaque colour gives a small, valid PNG; the quality of 100 is ignored for the
        // lossless PNG format.
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
