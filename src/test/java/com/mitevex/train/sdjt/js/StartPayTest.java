/*
 * Runs MainActivityModule.startPay with type 1 for WeChat and type 2 for Alipay, and checks the
 * results through log tags and payResult events. The log helper joins all messages under a tag,
 * one per line, so a tag with a single entry trims down to that message.
 */
package com.mitevex.train.sdjt.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitevex.train.sdjt.MainActivity;
import com.mitevex.train.sdjt.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** JS's startPay on the MainActivity module with MainActivity in front; the billing stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StartPayTest {
    private MainActivityModule module;

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        module = TestSupport.module(MainActivityModule.class);
    }

    private static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void weChatBuildsTheRequestFromTheOrderAndIsNotSent() throws Exception {
        String order = "{\"mchId\":\"m1\",\"prepayId\":\"wx1\",\"nonceStr\":\"n1\",\"timeStamp\":\"1700000000\",\"sign\":\"s1\"}";
        // The WeChat work is posted to the main thread, so the looper is idled before the logs are
        // read.
        module.startPay(order, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The bean logged under wxPayBean== must carry the order's mchId, prepayId and sign.
        JSONObject parsed = new JSONObject(log("wxPayBean==").trim());
        assertEquals("m1", parsed.getString("mchId"));
        assertEquals("wx1", parsed.getString("prepayId"));
        assertEquals("s1", parsed.getString("sign"));
        assertTrue(log("WXAPI").contains("registerApp WECHAT_APP_ID_PLACEHOLDER"));
        // The WXPayUtils log must say 未发送 (not sent), and no payResult event may follow.
        assertTrue(log("WXPayUtils"), log("WXPayUtils").contains("未发送"));
        assertTrue(TestSupport.events("payResult").isEmpty());

        // An order that is not JSON must be logged under sdjt as a WeChat pay error rather than
        // thrown to the caller.
        module.startPay("not json", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("sdjt"), log("sdjt").contains("调用微信支付出错@MainActivity:"));
    }

    @Test
    public void aliPayReportsUnpaidToJs() throws Exception {
        module.startPay("app_id=1&biz_content={}&sign=x", 2);
        // The Alipay answer arrives asynchronously, so the test waits for payResult and then
        // expects success to be false.
        TestSupport.await(() -> !TestSupport.events("payResult").isEmpty());
        assertFalse(TestSupport.events("payResult").get(0).getBoolean("success"));
    }
}
