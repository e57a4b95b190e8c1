package com.lorvetor.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.lorvetor.sdk.TestServer;
import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.XwApplication;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.ResourceIds;
import com.lorvetor.sdk.dialog.LoginDialog;
import com.lorvetor.stub.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = XwApplication.class)
public class DebugPluginTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Test
    public void debugLoginDialogLogsInWithTheServerAccount() throws Exception {
        StandInServer.Account account = server.addAccount("debug_user", "pw123");
        Application app = RuntimeEnvironment.getApplication();
        SdkGlobals.setSdkPlugin(new DebugPlugin(app));  // the plug-in used without xw_sdk_plugin.cfg
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final Bundle[] result = new Bundle[1];
        XwSDK.login(game, new OnLoginListener() {
            @Override
            public void onLoginSuccess(Bundle data) {
                result[0] = data;
            }

            @Override
            public void onLoginFailed(String msg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.Id.etUsername)).setText("debug_user");
        ((EditText) dialog.findViewById(ResourceIds.Id.etPassword)).setText("pw123");
        dialog.findViewById(ResourceIds.Id.commonDialogBtnOk).performClick();
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(account.userId, result[0].getString(OnLoginListener.KEY_USER_ID));
        assertEquals(account.token, result[0].getString(OnLoginListener.KEY_TOKEN));
        assertTrue(XwSDK.isLogin());
    }
}
