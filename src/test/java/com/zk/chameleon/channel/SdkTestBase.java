package com.zk.chameleon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zk.server.ZKServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * Starts the ZK server stand-in on the manifest's ZK_SERVER_URL port and gives each test a game
 * activity, as the example game does.
 */
public abstract class SdkTestBase {
    protected static ZKServer server;
    protected Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ZKServer(18089);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void createActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, as OkHttp answers on its own threads. */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The static init flag outlives a test; the before-init rules need it cleared. */
    protected static void setInit(boolean value) throws Exception {
        Field isInit = ZKChannelInterface.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.setBoolean(null, value);
    }

    protected void initSdk() {
        Recorder<Integer> init = new Recorder<>();
        ZKChannelInterface.init(activity, init);
        idleUntil(() -> !init.results.isEmpty());
        assertEquals("success 0", init.results.get(0));
    }

    /** A game callback that writes down what it got. */
    protected static class Recorder<T> implements ZKChannelUnionCallBack<T> {
        public final List<String> results = new ArrayList<>();
        public T value;

        @Override
        public void onSuccess(T result) {
            value = result;
            results.add("success " + result);
        }

        @Override
        public void onFailure(int code, String msg) {
            results.add("failure " + code + " " + msg);
        }
    }
}
