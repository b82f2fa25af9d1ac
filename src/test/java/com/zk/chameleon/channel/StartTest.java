/*
 * Checks what starting the manifest's Application leaves in place: Robolectric creates
 * ZKBanmaChannelApplication, and the test expects the Banma channel API, the demo ad API as ad
 * manager, and the union SDK set up.
 */
package com.zk.chameleon.channel;

import static org.junit.Assert.assertTrue;

import com.jiaozi.sdk.a.b.h;
import com.welrilio.channel.banmachannel.ZKBanmaChannelApplication;
import com.welrilio.channel.banmachannel.ZhangKunBanmaChannelAPI;
import com.welrilio.channel.demochannel.ZhangkunDemoAdChannelApi;
import com.zk.chameleon.channel.ad.IZKAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void manifestApplicationLoadsChannelAndAdAdapters() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZKBanmaChannelApplication);
        assertTrue(ZKChannelInterface._channelAPI instanceof ZhangKunBanmaChannelAPI);
        assertTrue(IZKAdManager.getInstance() instanceof ZhangkunDemoAdChannelApi);
        // In the stub, w() is true only once both a context and a plugin have been handed to it.
        assertTrue("union SDK set up", h.w());
    }
}
