/*
 * Checks StorageModule's plain save and get and its encrypting saveAndEncryption and
 * getAndDecrypt, all under the key user_json, whose value is also expected as the SharedPrefUtil
 * token. The answer helper turns a callback call into its single string argument.
 */
package com.mitevex.train.sdjt.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.facebook.react.bridge.Callback;
import com.mitevex.train.sdjt.MainActivity;
import com.mitevex.train.sdjt.TestSupport;
import com.mitevex.train.sdjt.uitl.SharedPrefUtil;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageModuleTest {

    @Test
    public void plainAndEncryptedRoundTripsAndUserJsonBecomesToken() {
        Robolectric.buildActivity(MainActivity.class).setup();
        StorageModule storage = TestSupport.module(StorageModule.class);

        storage.save("user_json", "{\"id\":7}");
        assertEquals("{\"id\":7}", answer(cb -> storage.get("user_json", cb)));
        assertEquals("{\"id\":7}", SharedPrefUtil.getInstance().getToKen());

        storage.saveAndEncryption("user_json", "{\"id\":8}");
        assertEquals("{\"id\":8}", answer(cb -> storage.getAndDecrypt("user_json", cb)));
        assertEquals("{\"id\":8}", SharedPrefUtil.getInstance().getToKen());
        String stored = answer(cb -> storage.get("user_json", cb));
        assertNotNull(stored);
        // A plain get after an encrypted save must return something other than the JSON, so the
        // stored form differs from the input.
        assertNotEquals("{\"id\":8}", stored);
    }

    /**
     * Expects the callback to be called before the method returns, with exactly one argument.
     */
    private static String answer(Consumer<Callback> call) {
        Object[][] got = new Object[1][];
        call.accept(args -> got[0] = args);
        assertEquals(1, got[0].length);
        return (String) got[0][0];
    }
}
