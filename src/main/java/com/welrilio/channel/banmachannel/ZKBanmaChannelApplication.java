/*
 * Application subclass that, when n.e passes in onCreate, builds an SDK application proxy and a
 * plugin from b, hands them and other values to h, then forwards create and configuration-change
 * events to the proxy. The only state shared between callbacks is mProxyApplication. It is set in
 * initJzApplication and stays null whenever onCreate returned early, so onConfigurationChanged
 * then forwards nothing.
 */
package com.welrilio.channel.banmachannel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.jiaozi.sdk.a.b.h;
import com.jiaozi.sdk.a.g.b;
import com.jiaozi.sdk.a.j.g;
import com.jiaozi.sdk.a.j.m;
import com.jiaozi.sdk.a.j.n;
import com.jiaozi.sdk.union.bridge.AbsSDKPlugin;
import com.jiaozi.sdk.union.bridge.ISDKApplication;
import com.zk.chameleon.channel.ChannelProxyApplication;

public class ZKBanmaChannelApplication extends ChannelProxyApplication {
    /**
     * Null until initJzApplication runs, and still null if b.a returned null; both uses below
     * check for that.
     */
    private ISDKApplication mProxyApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        g.a("JzApplication.onCreate");
        // 只在应用主进程中初始化
        if (!n.e(this)) {
            g.b("JzApplication.onCreate->not in appProcess.");
            return;
        }
        // Everything from building the proxy to notifying the plugin happens here, once per
        // process that passes the check above.
        initJzApplication(this);
    }


    /**
     * 初始化SDK的Application代理与插件
     */
    void initJzApplication(Application application) {
        g.a("JzApplication.initJzApplication.");
        n.a(application, "app is null.");

        Context context = application.getApplicationContext();
        n.a(context);

        g.a("the latest sdk version is " + h.s() +
                "，the access version is " + h.b(context));
        m.a(context);

        //生成SDKApplication代理对象。
        mProxyApplication = b.a(context);

        //生成SDKPlugin对象。
        AbsSDKPlugin plugin = b.b(context);

        h.a(true);

        h.c(context);

        //设置SDK使用的插件。
        h.a(plugin);

        h.a(b.d(context));

        // The proxy gets attach before create, the same order the platform uses for an
        // Application, and both come after the h calls above.
        if (mProxyApplication != null) {
            mProxyApplication.onProxyAttachBaseContext(application);
            mProxyApplication.onProxyCreate();
        }
        // The plugin is notified only after the proxy's own create has finished.
        plugin.onApplicationCreate(application);

        if (h.w()) {
            g.a("JzSDK.initJzApplication->sdk instantiation success.");
        } else {
            g.a("JzSDK.initJzApplication->sdk instantiation failed.");
        }
        com.jiaozi.sdk.a.j.b.f();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same check as onCreate, so a process that skipped initialisation returns here before
        // touching the proxy.
        if (!n.e(this)) {
            g.b("JzApplication.onConfigurationChanged->not in appProcess.");
            return;
        }
        g.a("JzApplication.onConfigurationChanged");

        if (mProxyApplication != null) {
            mProxyApplication.onProxyConfigurationChanged(newConfig);
        }
    }
}
