/*
 * Drives one game session through ZKChannelInterface's static calls in a fixed order: init, login,
 * a role report, a purchase, ad init and show, a text check, logout and exit. Each asynchronous
 * step gets a listener that writes under a key into the shared results map. await then pumps the
 * main looper until that key appears, so each step ends, or times out, before the next one starts.
 * The server is stopped in finally even if a step throws.
 */
package com.zk.chameleon.demogame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.ad.ZKAdListener;
import com.zk.server.ZKServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The example game: Robolectric plays Android, the manifest's Application loads the banma channel
 * and the demo ads, and the ZK server stand-in answers on the manifest's loopback address. Each
 * call's callback is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /**
     * Written from callbacks that may arrive on OkHttp's threads. await only tests whether a key
     * exists, so a later answer under the same key overwrites the earlier one.
     */
    private final Map<String, String> results = new ConcurrentHashMap<>();

    /** The game's own activity, forwarding its lifecycle to the SDK. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ZKChannelInterface.onCreate(this, savedInstanceState);
        }

        @Override
        protected void onResume() {
            super.onResume();
            ZKChannelInterface.onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            ZKChannelInterface.onPause(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            ZKChannelInterface.onDestroy(this);
        }
    }

    @Test
    public void play() throws Exception {
        ZKServer server = new ZKServer(18089);
        try {
            // setup() takes the activity through create, start and resume, so the forwarded
            // onCreate and onResume reach the SDK before init is called.
            ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
            GameActivity game = controller.get();

            ZKChannelInterface.init(game, callback("init"));
            await("init");
            // logout takes no callback, so the await after logout waits for this listener's entry
            // under "account listener".
            ZKChannelInterface.login(game, callback("login"), () -> results.put("account listener", "logged out"));
            await("login");
            // uploadInformation takes no callback, so nothing is awaited and the print below only
            // shows that the call returned.
            ZKChannelInterface.uploadInformation(game, InfomationType.ROLE_CREATE, new JSONObject()
                    .put("role_id", "r1").put("role_name", "Hero").put("server_id", "s1").put("server_name", "S1"));
            System.out.println("uploadInformation -> reported ROLE_CREATE");
            ZKChannelInterface.buy(game, "cp-order-1", 600, "gem60", "60 gems", 60, "a pack of gems", "r1", "Hero",
                    "s1", "S1", "cp-extend", callback("buy"));
            await("buy");
            ZKChannelInterface.initAd(game, adListener());
            // onAdLoaded and onAdLoadFailed both write "ad loaded", so this wait ends on either
            // outcome; the same holds for "ad closed" with onAdClose and onAdShowError.
            await("ad loaded");
            ZKChannelInterface.adShow(game, "reward");
            await("ad closed");
            ZKChannelInterface.textDetect(game, 1, "hello world", callback("textDetect"));
            await("textDetect");
            ZKChannelInterface.logout(game);
            await("account listener");
            ZKChannelInterface.exit(game, callback("exit"));
            await("exit");
            // Pausing and destroying the activity sends onPause and onDestroy through to the SDK
            // before the server goes away.
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /**
     * Records "success <result>" or "failure <code> <msg>" under the call's name; for example,
     * code -1 with message "busy" is stored as "failure -1 busy".
     */
    private <T> ZKChannelUnionCallBack<T> callback(final String call) {
        return new ZKChannelUnionCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                results.put(call, "success " + result);
            }

            @Override
            public void onFailure(int code, String msg) {
                results.put(call, "failure " + code + " " + msg);
            }
        };
    }

    private ZKAdListener adListener() {
        return new ZKAdListener() {
            @Override
            public void onAdInited() {
                System.out.println("ad -> inited");
            }

            @Override
            public void onAdLoaded() {
                results.put("ad loaded", "loaded");
            }

            @Override
            public void onAdLoadFailed(String error) {
                results.put("ad loaded", "failed " + error);
            }

            @Override
            public void onAdClick() {
                System.out.println("ad -> clicked");
            }

            @Override
            public void onAdShow() {
                System.out.println("ad -> shown");
            }

            @Override
            public void onAdClose() {
                results.put("ad closed", "closed");
            }

            @Override
            public void onAdRewarded(double gold) {
                System.out.println("ad -> rewarded " + gold);
            }

            @Override
            public void onAdShowError(String error) {
                results.put("ad closed", "show error " + error);
            }
        };
    }

    /** Runs the main looper until the call has answered, then prints the answer. */
    private void await(String call) throws InterruptedException {
        // After ten seconds the loop gives up without throwing and prints "no answer", so a silent
        // step does not stop the remaining ones.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!results.containsKey(call) && System.currentTimeMillis() < deadline) {
            // Callbacks posted to the main looper, such as runOnUiThread calls from another
            // thread, only run when the test idles it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        System.out.println(call + " -> " + results.getOrDefault(call, "no answer"));
    }
}
