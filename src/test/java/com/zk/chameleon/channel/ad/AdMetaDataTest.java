/*
 * Reads manifest meta-data through IZKAdManager.getMetaData: a numeric code comes back as its
 * decimal text, a URL comes back as is, and a missing key gives "0" rather than null.
 */
package com.zk.chameleon.channel.ad;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdMetaDataTest {

    @Test
    public void metaDataGivesTextOfNumberAndZeroForMissingKey() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("945000001", IZKAdManager.getMetaData(app, "ZK_ad_codeId"));
        assertEquals("http://127.0.0.1:18089/", IZKAdManager.getMetaData(app, "ZK_SERVER_URL"));
        assertEquals("0", IZKAdManager.getMetaData(app, "ZK_no_such_key"));
    }
}
