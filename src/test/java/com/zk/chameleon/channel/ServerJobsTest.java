package com.zk.chameleon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jiaozi.sdk.union.api.JzUnionSDK;
import com.jiaozi.sdk.union.api.PayInfo;
import com.welrilio.channel.banmachannel.ZhangKunBanmaChannelAPI;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.exception.ZhangKunRuntimeException;
import com.zk.chameleon.channel.utils.HttpUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends SdkTestBase {

    /**
     * Returns the recorder's value, which only onSuccess sets, so a failed login gives null.
     */
    private JSONObject login() {
        Recorder<JSONObject> login = new Recorder<>();
        ZKChannelInterface.login(activity, login, () -> { });
        idleUntil(() -> !login.results.isEmpty());
        return login.value;
    }

    @Test
    public void loginGivesServerUserAndChannelSendsItWithOrders() {
        initSdk();
        JSONObject user = login();
        // The server keeps every form for the whole class, so this test's login is the last entry.
        List<Map<String, String>> logins = server.received("channel/loginV2");
        Map<String, String> form = logins.get(logins.size() - 1);
        // The form must carry the same value under token and code; the JzUnionSDK stub gives a
        // fresh token on each login.
        assertEquals(form.get("token"), form.get("code"));
        assertEquals("20086", form.get("app_id"));
        // The user id the game sees is the userid the server received, prefixed with 3001_.
        assertEquals("3001_" + form.get("userid"), user.optString("user_id"));
        assertFalse(user.optString("session_id").isEmpty());
        // The channel's order info carries this user id as uid, and buy sends it on to the server
        // inside extra (checked below).
        assertEquals(user.optString("user_id"), ZKChannelInterface._channelAPI.getOrderInfo(activity).get("uid"));
    }

    @Test
    public void loginWithoutChannelCodeSendsLoginInfo() {
        initSdk();
        // Swaps in a channel API whose login answers at once with only a userid and no token. The
        // user id must still come back prefixed.
        ZKChannelInterface._channelAPI = new ZhangKunBanmaChannelAPI() {
            @Override
            public void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
                cb.onFinished(0, new JSONObject(Collections.singletonMap("userid", "u7")));
            }
        };
        assertEquals("3001_u7", login().optString("user_id"));
    }

    @Test
    public void buyPaysServerOrderThroughBothPaths() throws Exception {
        initSdk();
        String userId = login().optString("user_id");
        Recorder<Integer> unpaid = new Recorder<>();
        ZKChannelInterface.buy(activity, "cp-1", 650, "gem", "Gem", 60, "60 gems", "r1", "Role", "10", 5, "2",
                "party", "s1", "Server", "ext", unpaid);
        idleUntil(() -> !unpaid.results.isEmpty());
        // The stub answers every pay as unpaid unless it was switched on, and the game sees code
        // -1 with this fixed message.
        assertEquals(Arrays.asList("failure -1 支付失败"), unpaid.results);
        PayInfo pay = JzUnionSDK.getLastPayInfo();
        assertEquals(6, pay.getMoney());
        // The order id handed to the pay SDK is the order_no that the channel keeps in payExtra
        // from the server's order reply.
        assertEquals(ZKChannelInterface._channelAPI.payExtra.get("order_no"), pay.getOrderId());
        List<Map<String, String>> orders = server.received("channel/order");
        Map<String, String> order = orders.get(orders.size() - 1);
        assertEquals("cp-1", order.get("out_trade_no"));
        assertEquals(userId, new JSONObject(order.get("extra")).getString("uid"));

        // The pay switch is static and outlives the test, so the finally block turns it off again.
        JzUnionSDK.setPaysForTest(true);
        try {
            Recorder<Integer> paid = new Recorder<>();
            // This overload also takes a JSONObject and pays through the same server order.
            ZKChannelInterface.buy(activity, "cp-2", 1200, "gem", "Gem", 120, "120 gems", "r1", "Role", "10", 5,
                    "2", "party", "s1", "Server", "ext", new JSONObject(), paid);
            idleUntil(() -> !paid.results.isEmpty());
            assertEquals(Arrays.asList("success 0"), paid.results);
            assertEquals(12, JzUnionSDK.getLastPayInfo().getMoney());
            assertEquals(ZKChannelInterface._channelAPI.payExtra.get("order_no"), JzUnionSDK.getLastPayInfo().getOrderId());
        } finally {
            JzUnionSDK.setPaysForTest(false);
        }
    }

    @Test
    public void refusedOrderFailsAndBuyBeforeInitThrows() throws Exception {
        initSdk();
        Recorder<Integer> refused = new Recorder<>();
        // An amount of 0 gets no order from the server, and the game gets failure -1.
        ZKChannelInterface.buy(activity, "cp-3", 0, "gem", "Gem", 1, "", "r1", "Role", "s1", "Server", "", refused);
        idleUntil(() -> !refused.results.isEmpty());
        assertEquals(Arrays.asList("failure -1 获取订单失败"), refused.results);

        // Clearing the static flag puts the SDK back before init. The order count lets the test
        // prove that nothing more is sent.
        setInit(false);
        int orders = server.received("channel/order").size();
        Recorder<Integer> silent = new Recorder<>();
        // Each of these three overloads throws before init instead of answering the callback.
        assertThrows(ZhangKunRuntimeException.class, () -> ZKChannelInterface.buy(activity, "cp-4", 100, "gem",
                "Gem", 1, "", "r1", "Role", "s1", "Server", "", silent));
        assertThrows(ZhangKunRuntimeException.class, () -> ZKChannelInterface.buy(activity, "cp-4", 100, "gem",
                "Gem", 1, "", "r1", "Role", "1", 0, "1", "", "s1", "Server", "", silent));
        assertThrows(ZhangKunRuntimeException.class, () -> ZKChannelInterface.buy(activity, "cp-4", 100, "gem",
                "Gem", 1, "", "r1", "Role", "1", 0, "1", "", "s1", "Server", "", new JSONObject(), silent));
        ZKChannelInterface.buy(activity, "cp-4", 100, "gem", "Gem", 1, "", "r1", "Role", "1", 0, "1", "", "s1",
                "Server", "", "", new JSONObject(), silent);
        // One idle of the main looper runs any callback already posted before the test checks for
        // silence.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(silent.results.isEmpty());
        assertEquals(orders, server.received("channel/order").size());
    }

    @Test
    public void textDetectAnswersDataOrFails() {
        initSdk();
        int detects = server.received("text/detect").size();
        Recorder<JSONObject> checked = new Recorder<>();
        ZKChannelInterface.textDetect(activity, 2, "你好", checked);
        idleUntil(() -> !checked.results.isEmpty());
        // Reads the request made by this call, skipping earlier ones by index, and checks the
        // game_id it carries.
        assertEquals("10086", server.received("text/detect").get(detects).get("game_id"));
        assertEquals("你好", checked.value.optString("text"));
        // The answer gives check_type back as text.
        assertEquals("2", checked.value.optString("check_type"));

        Recorder<JSONObject> empty = new Recorder<>();
        ZKChannelInterface.textDetect(activity, 2, "", empty);
        idleUntil(() -> !empty.results.isEmpty());
        assertEquals(Arrays.asList("failure -1 检测失败"), empty.results);
    }

    @Test
    public void formPostEncodesValuesAndSignsSortedKeysWithAgentOrAppKey() throws Exception {
        // init must run first, since it supplies the server URL used below.
        SdkInfo.getInstance().init(activity);
        Map<String, Object> params = new HashMap<>();
        params.put("s", "x");
        params.put("n", 3);
        params.put("b", true);
        params.put("l", Arrays.asList(1, 2));
        // The channel sign is the MD5 of the keys in sorted order, written as key=value joined by
        // &, with the agent key appended directly. The list is written as [1,2], without a space.
        String expected = md5("b=true&l=[1,2]&n=3&s=xzk_demo_agent_key");
        assertEquals(expected, ServiceInfo.getChannelSign(params));
        // getSign uses the app key instead and writes the list as [1, 2], with a space.
        assertEquals(md5("b=true&l=[1, 2]&n=3&s=xzk_demo_app_key"), ServiceInfo.getSign(params));

        int echoes = server.received("rule/echo").size();
        // The callback only closes the response; the test waits on what the server recorded
        // instead.
        HttpUtil.getInstance().postByForm(SdkInfo.getInstance().getServerUrl() + "rule/echo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
        idleUntil(() -> server.received("rule/echo").size() > echoes);
        Map<String, String> form = server.received("rule/echo").get(echoes);
        assertEquals("x", form.get("s"));
        assertEquals("3", form.get("n"));
        assertEquals("true", form.get("b"));
        // The form sends the list in the same spaceless form, and its sign equals the agent-key
        // sign.
        assertEquals("[1,2]", form.get("l"));
        assertEquals(expected, form.get("sign"));
    }

    /**
     * BigInteger with signum 1 keeps the digest positive, and %032x pads the lowercase hex back to
     * 32 digits when the digest has leading zeros.
     */
    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(text.getBytes(StandardCharsets.UTF_8))));
    }
}
