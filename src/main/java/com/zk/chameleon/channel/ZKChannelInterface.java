/*
 * Static entry point a game calls for a distribution channel's SDK: it loads the channel's
 * ChannelAPI implementation, then routes init, login, payment, exit, reporting and lifecycle calls
 * to it and to ZKEventAnalysisCenter for server requests. loadChannelImp must run first, because
 * it sets _channelAPI and the game, channel and package ids that every server call sends. init
 * then checks those ids and sets isInit, which logout and buy require. Login runs the channel's
 * login, then a server login with the channel's code, and returns the server's user_id and
 * session_id. buy creates a server order and then starts channel payment with the returned order
 * number; results reach the game through ZKChannelUnionCallBack, mostly posted to the UI thread.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zk.chameleon.channel.ad.ZKAdListener;
import com.zk.chameleon.channel.ad.ZKAdManager;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.exception.ZhangKunRuntimeException;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.MapUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZKChannelInterface {

    /**
     * Read from the app's channel configuration by loadChannelImp and passed with every
     * ZKEventAnalysisCenter request; init refuses to proceed while any of them is null.
     */
    private static String game_id;
    private static String package_id;
    private static String channel_id;
    /**
     * Set true only when the channel init reply status is 0, 1 or 2. buy and logout throw without
     * it, and login falls back to initializing the analysis center itself.
     */
    private static boolean isInit;


    /**
     * 加载渠道的sdk实现
     * 调用渠道的application方法
     *
     * @param context
     */
    public static void loadChannelImp(Context context) {
        // The project name read here selects which ChannelAPI implementation ChannelManager
        // returns.
        String agentProject = ZKChannelSdkInfo.getChannelProject(context);
        _channelAPI = ChannelManager.getInstance().loadChannelAPI(agentProject);
        game_id = ZKChannelSdkInfo.getAgentGameID(context);
        channel_id = ZKChannelSdkInfo.getAgentChannelID(context);
        package_id = ZKChannelSdkInfo.getAgentPackageID(context);
        // Passes the application context cast to Application, so the context must belong to an app
        // whose getApplicationContext returns its Application object.
        _channelAPI.onApplicationCreate((Application) context.getApplicationContext());
    }

    /**
     * Loads the ad SDK named by the configured ad project and runs its application hook; until
     * this runs zkAdManager stays null and every ad method below does nothing.
     */
    public static void loadAdImp(Context context){
        //加载并初始化广告SDK
        zkAdManager = ZKAdManager.getInstance();
        zkAdManager.loadAdImp(context, ZKChannelSdkInfo.getAdhannelProject(context));
        zkAdManager.onApplicationCreate((Application) context.getApplicationContext());
    }

    /**
     * Null until loadChannelImp runs. Most forwarders check for null, but onCreate and
     * onActivityResult call it directly.
     */
    public static ChannelAPI _channelAPI;

    public static ZKAdManager zkAdManager;

    /**
     * Raw channel login reply from the latest login callback, whatever its status; after a server
     * login succeeds, its access_token is added to it.
     */
    public static JSONObject mJSONObject;

    public static int originalTotal;

    /**
     * Returns game, channel and package id in that order, which differs from the field order.
     * Before init it only logs a warning and still returns whatever loadChannelImp set, possibly
     * nulls.
     */
    public static String[] getZKChannelInfo() {
        if (!isInit) {
            LogUtil.d("ZKFX", "u should do init frist");
        }
        return new String[]{game_id, channel_id, package_id};
    }

    /**
     * When any id is missing, it shows a toast and a non-cancelable dialog whose only button
     * finishes the activity, and channelUnionCallBack is never called.
     */
    public static void init(final Activity activity, final ZKChannelUnionCallBack<Integer> channelUnionCallBack) {
        if (game_id == null || package_id == null || channel_id == null) {
            Toast.makeText(activity, "初始化失败,渠道信息不能为空", Toast.LENGTH_SHORT).show();
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.finish();
                }
            }).setMessage("初始化失败,渠道信息为空").create().show();
        } else {
            // DeviceInfo and SdkInfo are initialized before channelInit; SdkInfo later supplies
            // the app_id sent with a coded login.
            DeviceInfo.getInstance().init(activity);
            SdkInfo.getInstance().init(activity);
            channelInit(activity, channelUnionCallBack);
        }
    }


    /**
     * Runs the channel's init and handles its reply on the UI thread; the analysis center is
     * initialized with the ids on every reply, whatever the status.
     */
    private static void channelInit(final Activity activity, final ZKChannelUnionCallBack<Integer> channelUnionCallBack) {
        _channelAPI.init(activity, new IDispatcherCb() {
            @Override
            public void onFinished(final int status, JSONObject data) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ZKEventAnalysisCenter.Init(game_id, package_id, channel_id);
                        // Statuses 0, 1 and 2 all count as success and report 0, and 1008 reports
                        // failure. Any other status sets nothing and calls neither callback
                        // method.
                        switch (status) {
                            case 0:
                            case 2:
                            case 1:
                                isInit = true;
                                channelUnionCallBack.onSuccess(0);
                                break;
                            case 1008:
                                channelUnionCallBack.onFailure(1008, "初始化失败");
                                break;
                        }
                    }
                });
            }
        });
    }


    /**
     * Reports success with 0 at once; the activity is not used.
     */
    public static void showProtocol(Activity activity,final ZKChannelUnionCallBack<Integer> actionListener){

        actionListener.onSuccess(0);

     }


    /**
     * Runs channel login on the UI thread and dispatches its reply: 0 goes on to the server login
     * in loginV2, 4 is treated as a logout, and any other status fails with a null message.
     */
    public static void login(final Activity activity,
                             final ZKChannelUnionCallBack<JSONObject> channelUnionCallBack,
                             final ZKChannelAccountActionListener accountActionListener) {
        //防止初始化失败，手动补上
        if (!isInit){
            // Any exception from this fallback init is printed and ignored, so login still
            // proceeds.
            try {
                ZKEventAnalysisCenter.Init(game_id, package_id, channel_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _channelAPI.login(activity, new IDispatcherCb() {
                    @Override
                    public void onFinished(final int status, JSONObject loginInfo) {
                        LogUtil.d("ZKFX","登录回调");
                        // Stored for every status, so a failed login also replaces the previous
                        // reply.
                        mJSONObject = loginInfo;
                        if (status == 0) {
                            loginV2(activity, status, loginInfo, channelUnionCallBack, accountActionListener);
                        } else if (status == 4) {
                            accountActionListener.onAccountLogout();
                        } else {
                            channelUnionCallBack.onFailure(status, null);
                        }
                    }
                }, new ZKChannelAccountActionListener() {
                    @Override
                    public void onAccountLogout() {
                        // Channel-side logouts that arrive later are re-posted to the UI thread
                        // before reaching the game's listener.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                accountActionListener.onAccountLogout();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Server login path built on ZKEventAnalysisCenter.Login. With a channel code, it nests
     * loginExtra under a single "extra" key, sets user info from the reply unconditionally and
     * gives the game cp_userID and cp_sessionID. Without a code, it matches loginV2.
     */
    private static void loginV1(final Activity activity, final int status, final JSONObject loginInfo, final ZKChannelUnionCallBack<JSONObject> channelUnionCallBack, final ZKChannelAccountActionListener accountActionListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status == 0) {
                    Map map = new HashMap<>();
                    String mCode = loginInfo.optString("code");
                    if (TextUtils.isEmpty(mCode)) {
                        Log.d("ZKFX", "channelLoginInfo:" + loginInfo.toString());
                        ZKEventAnalysisCenter.loginWithoutCode(game_id, package_id, channel_id, loginInfo,
                                new IDispatcherCb() {
                                    @Override
                                    public void onFinished(int status1, JSONObject data) {
                                        if (status1 == 0) {
                                            JSONObject trans2cp = new JSONObject();
                                            try {
                                                trans2cp.put("user_id", data.optString("cp_userID"));
                                                trans2cp.put("session_id", data.optString("cp_sessionID"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            LogUtil.d("ZKFX", "trans2cp user_id:" + trans2cp.optString("user_id"));
                                            channelUnionCallBack.onSuccess(trans2cp);
                                        } else {
                                            channelUnionCallBack.onFailure(status1, data.toString());
                                        }
                                    }
                                });
                    } else {
                        map.put("code", mCode);
                        map.put("app_id", SdkInfo.getInstance().getAgentAppId());
                        if (_channelAPI.loginExtra != null) {
                            map.put("extra", _channelAPI.loginExtra);
                        }
                        LogUtil.d("ZKFX", "channelLoginInfo keys:" + map.keySet());
                        ZKEventAnalysisCenter.Login(game_id, package_id, channel_id, map, new IDispatcherCb() {
                            @Override
                            public void onFinished(int status2, JSONObject data) {
                                if (status2 == 0) {
                                    final ZKChannelUserInfo userInfo = new ZKChannelUserInfo();
                                    userInfo.setUserId(data.optString("user_id"));
                                    userInfo.setUserAccount(data.optString("user_name"));
                                    userInfo.setAccesstoken(data.optString("access_token"));
                                    userInfo.setVip(false);
                                    final JSONObject cp_jsonObject = new JSONObject();
                                    try {
                                        mJSONObject.put("access_token", data.optString("access_token"));
                                        cp_jsonObject.put("user_id", data.optString("cp_userID"));
                                        cp_jsonObject.put("session_id", data.optString("cp_sessionID"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            _channelAPI.onLoginRsp(userInfo);
                                            channelUnionCallBack.onSuccess(cp_jsonObject);
                                        }
                                    });
                                } else {
                                    channelUnionCallBack.onFailure(status2, data.toString());
                                }
                            }
                        });
                    }
                } else if (status == 4) {
                    accountActionListener.onAccountLogout();

                } else {
                    channelUnionCallBack.onFailure(status, loginInfo.toString());
                }
            }
        });

    }


    /**
     * Turns a successful channel login into a server login on the UI thread. A reply without a
     * code is sent whole to loginWithoutCode; otherwise code, app_id and the channel's loginExtra
     * entries go to LoginV2. The game receives a JSON object with user_id and session_id, and the
     * channel gets a ZKChannelUserInfo through onLoginRsp before that.
     */
    private static void loginV2(final Activity activity, final int status, final JSONObject loginInfo, final ZKChannelUnionCallBack<JSONObject> channelUnionCallBack, final ZKChannelAccountActionListener accountActionListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status == 0) {
                    Map map = new HashMap<>();
                    String mCode = loginInfo.optString("code");
                    // A missing code and an empty one are treated alike, since optString returns
                    // an empty string for an absent key.
                    if (TextUtils.isEmpty(mCode)) {
                        Log.d("ZKFX", "channelLoginInfo:" + loginInfo.toString());
                        ZKEventAnalysisCenter.loginWithoutCode(game_id, package_id, channel_id, loginInfo,
                                new IDispatcherCb() {
                                    @Override
                                    public void onFinished(int status1, JSONObject data) {
                                        if (status1 == 0) {
                                            JSONObject trans2cp = new JSONObject();
                                            try {
                                                // On this path the game-facing ids come from the
                                                // reply's cp_userID and cp_sessionID fields, not
                                                // from user_id and session_id as on the coded path
                                                // below.
                                                trans2cp.put("user_id", data.optString("cp_userID"));
                                                trans2cp.put("session_id", data.optString("cp_sessionID"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            LogUtil.d("ZKFX", "trans2cp user_id:" + trans2cp.optString("user_id"));
                                            channelUnionCallBack.onSuccess(trans2cp);
                                        } else {
                                            channelUnionCallBack.onFailure(status1, data.toString());
                                        }
                                    }
                                });
                    } else {
                        map.put("code", mCode);
                        map.put("app_id", SdkInfo.getInstance().getAgentAppId());
                        if (_channelAPI.loginExtra != null) {
                            // Entries are merged at the top level after code and app_id, so an
                            // extra entry keyed "code" or "app_id" replaces those values; for
                            // example, loginExtra {"code":"x"} sends code "x".
                            map.putAll(_channelAPI.loginExtra);
                        }
                        LogUtil.d("ZKFX", "channelLoginInfo v2 keys:" + map.keySet());
                        ZKEventAnalysisCenter.LoginV2(game_id, package_id, channel_id, map, new IDispatcherCb() {
                            @Override
                            public void onFinished(int status2, JSONObject data) {
                                if (status2 == 0) {
                                    LogUtil.d("ZKFX", "channelLoginInfo v2 onFinished user_id:" + data.optString("user_id"));
                                    final JSONObject cp_jsonObject = new JSONObject();
                                    try {
                                        final ZKChannelUserInfo userInfo = new ZKChannelUserInfo();
                                        // Each field is copied only when present, so a missing one
                                        // leaves that property as a new ZKChannelUserInfo holds
                                        // it.
                                        if (data.has("user_id")) {
                                            userInfo.setUserId(data.optString("user_id"));
                                        }
                                        if (data.has("user_name")) {
                                            userInfo.setUserAccount(data.optString("user_name"));
                                        }
                                        if (data.has("access_token")) {
                                            userInfo.setAccesstoken(data.optString("access_token"));
                                            // Adds the server token to the stored channel reply,
                                            // so later readers of mJSONObject see it.
                                            mJSONObject.put("access_token", data.optString("access_token"));
                                        }
                                        userInfo.setVip(false);
                                        cp_jsonObject.put("user_id", data.optString("user_id"));
                                        cp_jsonObject.put("session_id", data.optString("session_id"));
                                        LogUtil.d("ZKFX", "cp_jsonObject v2 onFinished user_id:" + cp_jsonObject.optString("user_id"));
                                        // Runs before the game's success callback is posted, so
                                        // the channel sees the user info first. An exception
                                        // anywhere in this try block is printed and skipped, and
                                        // the success below still runs with whatever cp_jsonObject
                                        // holds by then.
                                        _channelAPI.onLoginRsp(userInfo);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            channelUnionCallBack.onSuccess(cp_jsonObject);
                                        }
                                    });
                                } else {
                                    // Failures are delivered directly rather than posted to the UI
                                    // thread, with the whole reply as text.
                                    channelUnionCallBack.onFailure(status2, data.toString());
                                }
                            }
                        });
                    }
                } else if (status == 4) {
                    accountActionListener.onAccountLogout();

                } else {
                    channelUnionCallBack.onFailure(status, loginInfo.toString());
                }
            }
        });

    }

    /**
     * Throws when init has not succeeded. The channel's logout reply status is ignored and only
     * logged, and the game is not notified here.
     */
    public static void logout(final Activity activity) {
        LogUtil.d("ZKFX", "logout：" + isInit);
        if (!isInit) {
            throw new ZhangKunRuntimeException("invoke logout, sdk not init");

        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _channelAPI.logout(activity, new IDispatcherCb() {
                    @Override
                    public void onFinished(int status, JSONObject data) {
                        Log.d("ZKFX", "channel logout success");
                    }
                });
            }
        });

    }


    /**
     * Returns without calling the callback when no channel is loaded.
     */
    public static void exit(final Activity activity, final ZKChannelUnionCallBack<Integer> zkChannelUnionCallBack) {
        if (_channelAPI == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _channelAPI.exit(activity, new IDispatcherCb() {
                    @Override
                    public void onFinished(int status, JSONObject data) {
                        // Channel reply 1 means keep playing and 0 means exit confirmed. -1 fails
                        // with a message telling the game to show its own exit dialog, and other
                        // statuses reach neither callback method.
                        switch (status) {
                            case 1:
                                Log.d("ZKFX", "channel exit fail");
                                zkChannelUnionCallBack.onFailure(1, "继续游戏");
                                break;
                            case 0:
                                Log.d("ZKFX", "channel exit success");
                                zkChannelUnionCallBack.onSuccess(0);
                                break;
                            case -1:
                                Log.d("ZKFX", "alert cp exit");
                                zkChannelUnionCallBack.onFailure(-1, "游戏退出框");
                                break;
                        }
                    }
                });
            }
        });

    }


    /**
     * Older overload. It fills in role level "1", balance 0, vip "1" and party "无帮派", then goes
     * through the ServerOrderCallback payment path.
     */
    @Deprecated
    public static void buy(final Activity activity, final String outTradeNo,
                           final int totalFee, final String productId,
                           final String productName, final int productAmount,
                           final String productDesc, final String roleId,
                           final String roleName, final String serverId,
                           final String serverName, final String extend,
                           final ZKChannelUnionCallBack<Integer> channelUnionCallBack) {
        if (!isInit) {
            throw new ZhangKunRuntimeException("invoke buy, sdk not init");

        }
        buy(activity, outTradeNo, totalFee, productId, productName, productAmount, productDesc, roleId, roleName, "1", 0,"1", "无帮派", serverId, serverName, extend, channelUnionCallBack);
    }

    /**
     * 充值接口
     */
    public static void buy(final Activity activity, final String outTradeNo,
                           final int totalFee, final String productId,
                           final String productName, final int productAmount,
                           final String productDesc, final String roleId,
                           final String roleName, final String roleLevel,
                           int balance,
                           String vip,
                           final String partyId,
                           final String serverId,
                           final String serverName,
                           final String extend,
                           final ZKChannelUnionCallBack<Integer> channelUnionCallBack
    ) {
        if (!isInit) {
            throw new ZhangKunRuntimeException("invoke buy, sdk not init");
        }
        Log.d("ZKFX","cp_extend:"+extend);
        // Only order number, role, server, product id, total fee, coin amount and extend go to the
        // server. Product name and description, role level, balance, vip and party travel only in
        // ServerOrderCallback to the channel buy.
        final ZKAgentPayInfo payInfo = new ZKAgentPayInfo();
        payInfo.setOut_trade_no(outTradeNo);
        payInfo.setRole_name(roleName);
        payInfo.setRole_id(roleId);
        // The server's coin field carries productAmount.
        payInfo.setCoin(productAmount);
        payInfo.setServer_name(serverName);
        payInfo.setProduct_id(productId);
        payInfo.setTotal_fee(totalFee);
        payInfo.setServer_id(serverId);
        payInfo.setExtend(extend);
        // Channel-specific order fields, attached only when the channel returns a non-null map.
        final Map<String, Object> orderExtra = _channelAPI.getOrderInfo(activity);
        if (orderExtra !=null){
            payInfo.setExtra(orderExtra);
        }
        Log.d("ZKFX","payinfo2Server:"+payInfo.toString());
        // Once the server replies, ServerOrderCallback starts channel payment with the returned
        // order_no and callback_url.
        ZKEventAnalysisCenter.Buy(game_id, package_id, channel_id, payInfo,
                new ServerOrderCallback(activity, totalFee, productId, productName, productAmount, productDesc,
                        roleId, roleName, roleLevel, balance, vip, partyId, serverName, serverId, channelUnionCallBack));

    }

    public static void buy(Activity activity, String outTradeNo, int totalFee, String productId, String productName, int productAmount, String productDesc, String roleId, String roleName, String roleLevel, int balance, String vip, String partyId, String serverId, String serverName, String extraInfo, String extend, JSONObject cCoinInfo, ZKChannelUnionCallBack<Integer> channelUnionCallBack) {
        // Runs only when init has succeeded; otherwise it returns silently without a callback. It
        // forwards balance 0, vip "1" and party "无帮派" in place of the caller's balance, vip and
        // partyId, and it does not pass on extraInfo or cCoinInfo.
        if (isInit){
            buy(activity,outTradeNo,totalFee,productId,productName,productAmount,productDesc,roleId,roleName,roleLevel,0,"1","无帮派",serverId,serverName,extend,channelUnionCallBack);
        }
    }

    /**
     * 充值接口
     *
     * @param productId 商品ID
     * @param productName 商品名字
     * @param productAmount 商品数量
     * @param productDesc 商品描述
     * @param roleId 角色ID
     * @param roleName 角色昵称
     * @param roleLevel 角色等级
     * @param balance 游戏币余额
     * @param vip vip等级
     * @param partyId 公会ID
     * @param serverId 服务器ID
     * @param serverName 服务器名称
     * @param extend cp方透传参数
     * @param channelUnionCallBack 支付回调
     */
    public static void buy(final Activity activity, final String outTradeNo,
                           final int totalFee, final String productId,
                           final String productName, final int productAmount,
                           final String productDesc, final String roleId,
                           final String roleName, final String roleLevel,
                           int balance,
                           String vip,
                           final String partyId,
                           final String serverId,
                           final String serverName,
                           final String extend,
                           final JSONObject cCoinInfo,
                           final ZKChannelUnionCallBack<Integer> channelUnionCallBack
    ) {
        if (!isInit) {
            throw new ZhangKunRuntimeException("invoke buy, sdk not init");
        }
        Log.d("ZKFX","cp_extend:"+extend);
        final ZKAgentPayInfo payInfo = new ZKAgentPayInfo();
        payInfo.setOut_trade_no(outTradeNo);
        payInfo.setRole_name(roleName);
        payInfo.setRole_id(roleId);
        payInfo.setCoin(productAmount);
        payInfo.setServer_name(serverName);
        payInfo.setProduct_id(productId);
        payInfo.setTotal_fee(totalFee);
        payInfo.setServer_id(serverId);
        payInfo.setExtend(extend);
        final Map<String, Object> orderExtra = _channelAPI.getOrderInfo(activity);
        if (orderExtra !=null){
            payInfo.setExtra(orderExtra);
        }
        Log.d("ZKFX","payinfo2Server:"+payInfo.toString());
        ZKEventAnalysisCenter.Buy(game_id, package_id, channel_id, payInfo, new IDispatcherCb() {

            @Override
            public void onFinished(final int status, final JSONObject data) {
                // Any status other than -1 means an order was created.
                if (status != -1) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String orderNo = data.optString("order_no");
                            String callbackUrl = data.optString("callback_url");
                            // Set before the channel buy, so payExtra holds this order's reply
                            // fields when it runs.
                            _channelAPI.payExtra = MapUtil.getJsonMap(data.toString());
                            // Same server order as the overload above, but payment goes through
                            // the channel buy that takes no role level, balance, vip or party.
                            _channelAPI.buy(activity, orderNo, totalFee, callbackUrl,
                                    productId, productName,
                                    productAmount, productDesc,
                                    roleId, roleName, serverName, serverId, "", new IDispatcherCb() {
                                        @Override
                                        public void onFinished(final int status, JSONObject data) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only channel status 0 is success; every other
                                                    // status fails with a fixed message, and either
                                                    // result is posted to the UI thread.
                                                    if (status == 0) {
                                                        channelUnionCallBack.onSuccess(0);
                                                    } else {
                                                        channelUnionCallBack.onFailure(status, "支付失败");
                                                    }
                                                }
                                            });

                                        }
                                    });
                        }
                    });

                } else {
                    channelUnionCallBack.onFailure(status, "获取订单失败");
                }
            }
        });

    }

    /**
     * Calls the channel without a null check, so loadChannelImp must have run before the
     * activity's onCreate forwards here.
     */
    public static void onCreate(Activity c, Bundle savedInstanceState) {
        _channelAPI.onCreate(c, savedInstanceState);
    }

    public static void onPause(Activity c) {
        if (_channelAPI != null) {
            _channelAPI.onPause(c);
        }
    }

    public static void onResume(Activity c) {
        if (_channelAPI != null) {
            _channelAPI.onResume(c);
        }
    }

    public static void onStop(Activity c) {
        if (_channelAPI != null) {
            _channelAPI.onStop(c);
        }
    }

    /**
     * Also releases the ad SDK, so ad resources are freed with the activity.
     */
    public static void onDestroy(Activity c) {
        if (_channelAPI != null) {
            _channelAPI.onDestroy(c);
        }
        if (zkAdManager!=null){
            zkAdManager.releaseAd();
        }
    }

    public static void onRestart(Activity c) {
        if (_channelAPI != null) {
            _channelAPI.onRestart(c);
        }

    }

    public static void onActivityResult(Activity c, int requestCode, int resultCode, Intent data) {
        // Like onCreate, this has no null check and needs loadChannelImp to have run.
        _channelAPI.onActivityResult(c, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        if (_channelAPI != null) {
            _channelAPI.onNewIntent(activity, intent);
        }

    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (_channelAPI != null) {
            Log.d("ZKFX", "onrequestPermission");
            _channelAPI.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }

    }

    /**
     * These helpers add the stored ids to each analysis-center report; in the code shown, they are
     * reached only through uploadInformation.
     */
    private static void uploadRoleInfo(JSONObject record, String type, String serverId) {
        ZKEventAnalysisCenter.UploadRoleInfo(game_id, package_id, channel_id, record, type, serverId);
    }

    private static void enterGameInfo(String isFirstAccess, String hasRole, String serverId) {
        ZKEventAnalysisCenter.EnterGameInfo(game_id, package_id, channel_id, isFirstAccess, hasRole, serverId);
    }

    private static void enterGameServerInfo(JSONObject data, String serverId) {
        ZKEventAnalysisCenter.EnterGameServerInfo(game_id, package_id, channel_id, serverId, data);
    }


    /**
     * Every type is first handed to the channel's logReport when a channel is loaded. Only the
     * four types in the switch are also reported to the server; others go to the channel alone.
     * data must be non-null because it is logged first.
     */
    public static void uploadInformation(Activity activity, InfomationType type, JSONObject data) {
        Log.d("ZKFX","uploadInfomationFromCP:"+data.toString());
        if (_channelAPI != null) {
            _channelAPI.logReport(activity, type, data);
        }
        switch (type) {
            case ENTER_LOGIN_SERVER:
                // Exceptions from each server report are printed and swallowed, so reporting never
                // fails the caller.
                try {
                    enterGameInfo(data.optString("is_first_access"), data.optString("has_role"), data.optString("server_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ENTER_GAME_SERVER:
                try {
                    enterGameServerInfo(data, data.optString("server_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ROLE_CREATE:
                try {
                    // Role reports use type "0" for creation and "1" for level-up, each with the
                    // server_id taken from data.
                    uploadRoleInfo(data, "0", data.optString("server_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ROLE_LEVEL_UP:
                try {
                    uploadRoleInfo(data, "1", data.optString("server_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (_channelAPI != null) {
            _channelAPI.onConfigurationChanged(activity, newConfig);
        }
    }

    public static void onBackPressed(Activity activity) {
        if (_channelAPI != null) {
            _channelAPI.onBackPressed(activity);
        }
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        if (_channelAPI != null) {
            _channelAPI.onSaveInstanceState(activity, outState);
        }
    }

    public static void onStart(Activity activity) {
        if (_channelAPI != null) {
            _channelAPI.onStart(activity);
        }
    }

    /**
     * Ad calls do nothing until loadAdImp has set zkAdManager.
     */
    public static void initAd(final Context activity, final ZKAdListener zkadListener){
        LogUtil.d("initAd:");
        if (zkAdManager!=null){
            zkAdManager.initAd(activity,zkadListener);
        }
    }

    public static void adShow(final Activity activity,String adKey){
        LogUtil.d("adShow:"+adKey);
        if (zkAdManager!=null){
            zkAdManager.adShow(activity,adKey);
        }
    }

    public static void adShow(final Activity activity){
        LogUtil.d("adShow");
        if (zkAdManager!=null){
            zkAdManager.adShow(activity);
        }
    }

    public static void releaseAd(){
        LogUtil.d("adShow");
        if (zkAdManager!=null){
            zkAdManager.releaseAd();
        }
    }

    /**
     * Any non-zero result becomes failure code -1 with a fixed message, so the original result
     * code is not passed on.
     */
    public static void textDetect(Context context, int checkType, String text, final ZKChannelUnionCallBack<JSONObject> zkChannelUnionCallBack) {
        LogUtil.d("textDetect");
        ZKEventAnalysisCenter.textDetect(context, checkType, text, new IDispatcherCb() {
            @Override
            public void onFinished(int resultCode, JSONObject data) {
                if (resultCode == 0) {
                    zkChannelUnionCallBack.onSuccess(data);
                } else {
                    zkChannelUnionCallBack.onFailure(-1, "检测失败");
                }
            }
        });
    }

    public static void uploadViewContent(final Activity activity,final String viewName, final JSONObject data) {
        LogUtil.d("uploadViewContent:"+viewName+"_"+data);
        try {
            if (_channelAPI != null) {
                _channelAPI.uploadViewContent(activity,viewName,data);
            }
        } catch (NoSuchMethodError e) {
            LogUtil.e("ChannelAPI uploadViewContent 方法不存在，可能是版本不兼容" + e);
        } catch (Exception e) {
            LogUtil.e("ChannelAPI uploadViewContent 调用异常" + e);
        } catch (Throwable e) {
            LogUtil.e("ChannelAPI uploadViewContent 严重错误" + e);
        }
    }

    /**
     * Like the other forwarders, this does nothing when no channel is loaded.
     */
    public static void callAppRate(Activity activity) {
        if (_channelAPI != null) {
            _channelAPI.callAppRate(activity);
        }
    }

    public static void openUrl(Activity activity, String url) {
        if (_channelAPI != null) {
            _channelAPI.openUrl(activity,url);
        }
    }

    public static void refund(Activity activity) {
        if (_channelAPI!=null){
            _channelAPI.refund(activity);
        }
    }
}
