package com.lorvetor.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetReaderTest {

    @Test
    public void readsThePluginConfigFromAssetsAndNullForAMissingOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject cfg = new JSONObject(AssetReader.readAsset(context, "xw_sdk_plugin.cfg"));
        assertEquals("com.lorvetor.sdk.plugin.TalleRelSdkPlugin", cfg.getString("plugin_name"));
        assertNull(AssetReader.readAsset(context, "no_such.cfg"));
    }
}
