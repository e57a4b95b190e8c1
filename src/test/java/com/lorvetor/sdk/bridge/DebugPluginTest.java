/*
 * Drives XwSDK.login and XwSDK.pay with DebugPlugin as the SDK plug-in, through the SDK's own
 * LoginDialog, PermissionActivity and InnerPayActivity screens, and checks what the game's
 * listeners get against accounts on the shared server. Robolectric runs posted work only when the
 * main looper is idled, so each step idles it, and replies from the server are awaited by polling.
 * SdkGlobals is static, so each test sets the plug-in, and the user where needed, before the call
 * that reads them.
 */
package com.lorvetor.sdk.bridge;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.lorvetor.sdk.TestServer;
import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.XwApplication;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.ResourceIds;
import com.lorvetor.sdk.dialog.InnerPayActivity;
import com.lorvetor.sdk.dialog.LoginDialog;
import com.lorvetor.sdk.permission.PermissionActivity;
import com.lorvetor.stub.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        // Accounts stay on the shared server, so each test signs in under its own user name.
        StandInServer.Account account = server.addAccount("debug_user", "pw123");
        Application app = RuntimeEnvironment.getApplication();
        SdkGlobals.setSdkPlugin(new DebugPlugin(app));  // the plug-in used without xw_sdk_plugin.cfg
        // With the phone permission granted, login goes straight to the dialog; the second test
        // denies it to reach PermissionActivity instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener hand its Bundle to the test thread.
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
        // Idling runs the posted work that shows the dialog, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.Id.etUsername)).setText("debug_user");
        ((EditText) dialog.findViewById(ResourceIds.Id.etPassword)).setText("pw123");
        dialog.findViewById(ResourceIds.Id.commonDialogBtnOk).performClick();
        // Polls at most 200 times, 100 ms apart (about 20 s), idling the looper each round so that
        // a success callback posted back to the main thread can run; if none comes, result[0]
        // stays null and the first assertion throws.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(account.userId, result[0].getString(OnLoginListener.KEY_USER_ID));
        assertEquals(account.token, result[0].getString(OnLoginListener.KEY_TOKEN));
        assertTrue(XwSDK.isLogin());
    }

    @Test
    public void loginAsksForThePhonePermissionOnceThoughTheScreenIsRecreated() {
        Application app = RuntimeEnvironment.getApplication();
        SdkGlobals.setSdkPlugin(new DebugPlugin(app));
        // With the permission denied, login starts PermissionActivity from the game screen to ask
        // for it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        XwSDK.login(game, new OnLoginListener() {
            @Override
            public void onLoginSuccess(Bundle data) {
            }

            @Override
            public void onLoginFailed(String msg) {
            }
        });
        // Robolectric does not start the activity; it is built from the intent the game recorded,
        // then set up.
        ActivityController<PermissionActivity> asking = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        assertNotNull(shadowOf(asking.get()).getLastRequestedPermission());
        // The new instance after recreation must not ask again while the first request is still
        // pending, so the user is prompted only once.
        asking.recreate();                                   // the screen turns while the system asks
        assertNull(shadowOf(asking.get()).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The answer is delivered by hand, with request code 1 and a granted result, as the system
        // would after its prompt; the screen then finishes and login goes on to the dialog.
        asking.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asking.get().isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void coinPayDebitsThePlatformCoinsForTheGameOrder() throws Exception {
        StandInServer.Account account = server.addAccount("coin_user", "pw123");
        // With 10 coins and a price of 6, the debit leaves 10 - 6 = 4, checked both on the server
        // account and on the cached current user.
        account.coin = 10;
        UserInfo user = new UserInfo(account.userId, account.token);
        user.setUserName("coin_user");
        // Pay reads the current user from SdkGlobals, so it is set directly here instead of going
        // through a login.
        SdkGlobals.setCurrentUser(user);
        SdkGlobals.setSdkPlugin(new DebugPlugin(RuntimeEnvironment.getApplication()));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PayInfo payInfo = new PayInfo();
        payInfo.setPrice(6);
        payInfo.setOrderId("coin-order-1");
        payInfo.setServerId("s1");
        payInfo.setRoleId("r1");
        payInfo.setRoleName("Hero");
        final Bundle[] result = new Bundle[1];
        XwSDK.pay(game, payInfo, new OnPayListener() {
            @Override
            public void onPaySuccess(Bundle data) {
                result[0] = data;
            }

            @Override
            public void onPayCancel() {
            }

            @Override
            public void onPayFailed(String msg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // InnerPayActivity is the cashier the pay call starts from the game; building it from that
        // intent runs its setup so its pay button exists.
        InnerPayActivity cashier = Robolectric.buildActivity(InnerPayActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        cashier.findViewById(ResourceIds.Id.btnPay).performClick();
        waitFor(() -> result[0] != null);
        assertEquals("coin-order-1", result[0].getString(OnPayListener.KEY_ORDER_ID));
        assertEquals(4, account.coin);
        assertEquals("coin-order-1", server.lastOrder().appOrderId);
        // The cached user's coin count must follow the server's debit, not keep the 10 it had
        // before.
        assertEquals(4, SdkGlobals.getCurrentUser().getCoinNum());
    }
}
