/*
 * Robolectric tests of ZKChannelInterface's channel-facing calls against the banma channel and the
 * demo ad SDK, using the server, activity, Recorder and waiting helpers of SdkTestBase. Server
 * reports are checked by noting how many requests the test server has received under a path,
 * making the call, then idling until that count grows. That way, entries from earlier tests are
 * never mistaken for new ones. Lifecycle forwarding is checked by putting a recording channel and
 * a stub ad manager into ZKChannelInterface's static fields for one test. Recorder results hold
 * strings such as "success 0".
 */
package com.zk.chameleon.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jiaozi.sdk.union.api.JzUnionSDK;
import com.jiaozi.sdk.union.api.RoleInfo;
import com.welrilio.channel.banmachannel.ZhangKunBanmaChannelAPI;
import com.welrilio.channel.demosdk.DemoAdSdk;
import com.zk.chameleon.channel.ad.ZKAdListener;
import com.zk.chameleon.channel.ad.ZKAdManager;
import com.zk.chameleon.channel.exception.ZhangKunRuntimeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest extends SdkTestBase {

    @Test
    public void initAnswersZeroAndReportsToServer() {
        // The count taken before init makes get(reports) the first report that this init sent.
        int reports = server.received("channel/init").size();
        initSdk();
        idleUntil(() -> server.received("channel/init").size() > reports);
        // This game id matches the first entry that getZKChannelInfo returns in
        // channelHooksAndSmallCalls.
        assertEquals("1001", server.received("channel/init").get(reports).get("game_id"));
    }

    @Test
    public void initWithMissingIdShowsDialogWhoseButtonFinishes() {
        // Removes the channel id from the live package meta-data that Robolectric serves, then
        // reloads the channel implementation so that init runs with the id missing.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("ZK_AGENT_CHANNEL_ID");
        ZKChannelInterface.loadChannelImp(activity);
        Recorder<Integer> init = new Recorder<>();

        ZKChannelInterface.init(activity, init);

        // The failure is shown to the player as a toast and a dialog instead of being sent to the
        // init callback.
        assertEquals("初始化失败,渠道信息不能为空", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The positive button finishes the activity, and on this path the init callback hears
        // nothing, neither success nor failure.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(activity::isFinishing);
        assertTrue(init.results.isEmpty());
    }

    @Test
    public void logoutReachesAccountListenerAndThrowsBeforeInit() throws Exception {
        // With the init flag cleared, logout throws ZhangKunRuntimeException instead of reaching
        // the channel.
        setInit(false);
        assertThrows(ZhangKunRuntimeException.class, () -> ZKChannelInterface.logout(activity));
        initSdk();
        int[] logouts = {0};
        // The one-slot array lets the lambda count. logout has no callback of its own and is seen
        // only through this account listener.
        ZKChannelInterface.login(activity, new Recorder<>(), () -> logouts[0]++);
        ZKChannelInterface.logout(activity);
        idleUntil(() -> logouts[0] == 1);
    }

    @Test
    public void exitConfirmedAnswersZero() {
        Recorder<Integer> exit = new Recorder<>();
        ZKChannelInterface.exit(activity, exit);
        idleUntil(() -> !exit.results.isEmpty());
        // Exactly one answer, success 0, so exit reports once.
        assertEquals(Arrays.asList("success 0"), exit.results);
    }

    @Test
    public void uploadInformationGivesUnionSdkRoleWithDefaultsAndType() throws Exception {
        initSdk();
        // Clearing the union SDK's last role lets the assertNull below show that ENTER_GAME_SERVER
        // sends no role to it.
        JzUnionSDK.reportRoleInfo(null);
        ZKChannelInterface.uploadInformation(activity, InfomationType.ENTER_GAME_SERVER,
                new JSONObject().put("role_id", "r1"));
        assertNull(JzUnionSDK.getLastRoleInfo());

        int created = server.received("event/roleInfo").size();
        // ROLE_CREATE gives the union SDK role type 1 with power defaulting to "0", and it posts
        // event/roleInfo with type "0".
        ZKChannelInterface.uploadInformation(activity, InfomationType.ROLE_CREATE,
                new JSONObject().put("role_id", "r1").put("server_id", "s1"));
        RoleInfo role = JzUnionSDK.getLastRoleInfo();
        assertEquals("r1", role.getRoleId());
        assertEquals("0", role.getRolePower());
        assertEquals(1, role.getType());
        idleUntil(() -> server.received("event/roleInfo").size() > created);
        assertEquals("0", server.received("event/roleInfo").get(created).get("type"));

        // With an empty record, the role id falls back to "unknow". The checks still read role
        // from the ROLE_CREATE step, so they rely on the channel updating that same RoleInfo
        // object. Level-up is union type 3 and server type "1".
        ZKChannelInterface.uploadInformation(activity, InfomationType.ROLE_LEVEL_UP, new JSONObject());
        assertEquals("unknow", role.getRoleId());
        assertEquals(3, role.getType());
        // created + 1 is the second new roleInfo report, the level-up one.
        idleUntil(() -> server.received("event/roleInfo").size() > created + 1);
        assertEquals("1", server.received("event/roleInfo").get(created + 1).get("type"));

        int entered = server.received("event/enterLoginServer").size();
        // ENTER_LOGIN_SERVER posts to event/enterLoginServer instead and sets union type 2;
        // has_role is passed through as given.
        ZKChannelInterface.uploadInformation(activity, InfomationType.ENTER_LOGIN_SERVER,
                new JSONObject().put("has_role", "1").put("server_id", "s1"));
        assertEquals(2, role.getType());
        idleUntil(() -> server.received("event/enterLoginServer").size() > entered);
        assertEquals("1", server.received("event/enterLoginServer").get(entered).get("has_role"));
    }

    @Test
    public void lifecycleReachesChannelAndDestroyReleasesAds() {
        List<String> calls = new ArrayList<>();
        boolean[] released = {false};
        // The channel and the ad manager are swapped through ZKChannelInterface's static fields.
        // The finally block puts the ad manager singleton back for later tests.
        ZKChannelInterface._channelAPI = new RecordingChannel(calls);
        // Overriding releaseAd records whether onDestroy releases ads without touching the demo ad
        // SDK.
        ZKChannelInterface.zkAdManager = new ZKAdManager() {
            @Override
            public void releaseAd() {
                released[0] = true;
            }
        };
        try {
            ZKChannelInterface.onCreate(activity, null);
            ZKChannelInterface.onStart(activity);
            ZKChannelInterface.onRestart(activity);
            ZKChannelInterface.onResume(activity);
            ZKChannelInterface.onPause(activity);
            ZKChannelInterface.onStop(activity);
            ZKChannelInterface.onActivityResult(activity, 1, 2, null);
            ZKChannelInterface.onNewIntent(activity, new Intent());
            ZKChannelInterface.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
            ZKChannelInterface.onConfigurationChanged(activity, new Configuration());
            ZKChannelInterface.onSaveInstanceState(activity, new Bundle());
            ZKChannelInterface.onBackPressed(activity);
            ZKChannelInterface.onDestroy(activity);
        } finally {
            ZKChannelInterface.zkAdManager = ZKAdManager.getInstance();
        }
        // The recorded list equals the call order, so each forward reached the channel exactly
        // once and in sequence.
        assertEquals(Arrays.asList("onCreate", "onStart", "onRestart", "onResume", "onPause", "onStop",
                "onActivityResult", "onNewIntent", "onRequestPermissionsResult", "onConfigurationChanged",
                "onSaveInstanceState", "onBackPressed", "onDestroy"), calls);
        assertTrue(released[0]);
    }

    @Test
    public void adsInitLoadShowAliasAndWaitForLoad() {
        List<String> events = new ArrayList<>();
        ZKChannelInterface.initAd(activity, new EventRecorder(events));
        idleUntil(() -> events.contains("loaded"));
        // initAd alone reports inited, then loaded; the test waits for the load because it arrives
        // later.
        assertEquals(Arrays.asList("inited", "loaded"), events);

        ZKChannelInterface.adShow(activity);
        assertEquals("945000001", DemoAdSdk.getShownPlacementId());
        // Show, reward and close are checked right after adShow with no idling, so the demo SDK
        // plays the whole ad during the call.
        assertEquals(Arrays.asList("inited", "loaded", "show", "rewarded 1.0", "close"), events);

        // The closed ad's successor is still loading: the show waits for it and keeps the key.
        ZKChannelInterface.adShow(activity, "reward");
        // The check made right after the call proves that the show did not happen at once.
        assertEquals("945000001", DemoAdSdk.getShownPlacementId());
        idleUntil(() -> "945000002".equals(DemoAdSdk.getShownPlacementId()));
    }

    @Test
    public void channelHooksAndSmallCalls() {
        Recorder<Integer> protocol = new Recorder<>();
        ZKChannelInterface.showProtocol(activity, protocol);
        assertEquals(Arrays.asList("success 0"), protocol.results);
        // Three ids come back in a fixed order; the first is the game id that the init report
        // carried.
        assertArrayEquals(new String[]{"1001", "3001", "2001"}, ZKChannelInterface.getZKChannelInfo());

        // openUrl starts an ACTION_VIEW intent whose data is the URL, unchanged.
        ZKChannelInterface.openUrl(activity, "https://game.example/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://game.example/news", view.getDataString());

        ZKChannelInterface.callAppRate(activity);
        // The rating link is built from the activity's package name.
        assertEquals("market://details?id=com.zk.chameleon.demogame",
                shadowOf(activity).getNextStartedActivity().getDataString());

        ZKChannelInterface.uploadViewContent(activity, "shop", new JSONObject());
        ZKChannelInterface.refund(activity);
        // Neither uploadViewContent nor refund started an activity, since the queue is empty after
        // them.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Records each lifecycle call's name before passing it to the banma channel, so the real
     * channel still runs. onConfigurationChanged and onSaveInstanceState only record.
     */
    private static class RecordingChannel extends ZhangKunBanmaChannelAPI {
        private final List<String> calls;

        RecordingChannel(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void onCreate(Activity activity, Bundle savedInstanceState) {
            calls.add("onCreate");
            super.onCreate(activity, savedInstanceState);
        }

        @Override
        public void onStart(Activity activity) {
            calls.add("onStart");
            super.onStart(activity);
        }

        @Override
        public void onRestart(Activity activity) {
            calls.add("onRestart");
            super.onRestart(activity);
        }

        @Override
        public void onResume(Activity activity) {
            calls.add("onResume");
            super.onResume(activity);
        }

        @Override
        public void onPause(Activity activity) {
            calls.add("onPause");
            super.onPause(activity);
        }

        @Override
        public void onStop(Activity activity) {
            calls.add("onStop");
            super.onStop(activity);
        }

        @Override
        public void onDestroy(Activity activity) {
            calls.add("onDestroy");
            super.onDestroy(activity);
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            calls.add("onActivityResult");
            super.onActivityResult(activity, requestCode, resultCode, data);
        }

        @Override
        public void onNewIntent(Activity activity, Intent intent) {
            calls.add("onNewIntent");
            super.onNewIntent(activity, intent);
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            calls.add("onRequestPermissionsResult");
            super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }

        @Override
        public void onConfigurationChanged(Activity activity, Configuration newConfig) {
            calls.add("onConfigurationChanged");
        }

        @Override
        public void onSaveInstanceState(Activity activity, Bundle outState) {
            calls.add("onSaveInstanceState");
        }

        @Override
        public void onBackPressed(Activity activity) {
            calls.add("onBackPressed");
            super.onBackPressed(activity);
        }
    }

    /**
     * Turns each ad event into a string, in order. Failure texts carry the error, so a failed
     * assertion shows it.
     */
    private static class EventRecorder implements ZKAdListener {
        private final List<String> events;

        EventRecorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onAdInited() {
            events.add("inited");
        }

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdLoadFailed(String error) {
            events.add("load failed " + error);
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onAdRewarded(double gold) {
            events.add("rewarded " + gold);
        }

        @Override
        public void onAdShowError(String error) {
            events.add("show error " + error);
        }
    }
}
