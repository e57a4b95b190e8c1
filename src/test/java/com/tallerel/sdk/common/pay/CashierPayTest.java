/*
 * Runs TalleRelSDK.pay through its screens against the shared server: the SDK starts PayActivity,
 * tapping pay starts PayOrderActivity, which places the order and runs the chosen channel, and its
 * result goes back to the cashier, which asks the server whether the order is paid. Robolectric
 * starts no activity itself, so the helpers build each started screen from its recorded intent,
 * and returnResult passes the worker's result to the cashier. Every controller is kept in opened
 * so closeScreens can finish and destroy what a test leaves, and it also removes the pay config
 * keys that tests set.
 */
package com.tallerel.sdk.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorvetor.sdk.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorvetor.sdk.TestServer;
import com.lorvetor.stub.StandInServer;
import com.tallerel.sdk.api.OnPayListener;
import com.tallerel.sdk.api.PayInfo;
import com.tallerel.sdk.api.SdkConfig;
import com.tallerel.sdk.api.TalleRelSDK;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.pay.activity.PayOrderActivity;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.net.request.LoginRequest;
import com.tallerel.sdk.ui.activity.BindPhoneActivity;
import com.tallerel.sdk.ui.activity.OnlineControlIdentityActivity;
import com.tallerel.sdk.ui.activity.PayActivity;
import com.tallerel.sdk.ui.dialog.NoticeDialog;
import com.tallerel.sdk.ui.dialog.RechargeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The cashier: TalleRelSDK.pay -> PayActivity -> PayOrderActivity (order, channel) -> RechargeDialog (server check). */
@RunWith(RobolectricTestRunner.class)
public class CashierPayTest {
    private static StandInServer server;
    /** What the game's listener got: "success:<orderid>", "failed:<msg>", "cancel". */
    private final List<String> results = new ArrayList<>();
    /**
     * Each screen open builds is added here; returnResult takes out the worker it destroys so
     * closeScreens doesn't destroy it again.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Activity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void initSdk() {
        SdkConfig config = new SdkConfig();
        config.setAppId(1001);
        config.setAppKey(TestServer.APP_KEY);
        // The SDK is inited again before each test, then a new game activity is opened for the pay
        // calls.
        TalleRelSDK.init(RuntimeEnvironment.getApplication(), config);
        game = open(Robolectric.buildActivity(Activity.class));
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Each screen is finished and then destroyed, whatever state the test left it in.
            c.get().finish();
            c.destroy();
        }
        // The pay config keys set by tests are removed here, so they are cleared even when a test
        // fails.
        server.config.remove("wxpaytype");
        server.config.remove("bindphonestate_pay");
        server.config.remove("realnameauth_pay");
    }

    @Test
    public void alipayOrderThatTheServerMarksPaidIsReportedWithItsOrderId() throws Exception {
        PayActivity cashier = login("pay_ali");
        PayTask.setNextResultStatus("9000");
        PayOrderActivity worker = pay(cashier, IdRes.xwLlAlipay);
        // The game's setMoney(600) reaches the server as 600, with no conversion.
        assertEquals(600, server.lastOrder().money);
        assertEquals(2, server.lastOrder().payType);
        // Marked paid after the worker ends and before its result reaches the cashier, whose check
        // with the server then succeeds.
        server.lastOrder().paid = true;
        returnResult(cashier, worker);

        waitFor(() -> !results.isEmpty());
        assertEquals("success:" + server.lastOrder().orderId, results.get(0));
        // A reported success also closes the cashier.
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void unpaidOrderNeverReportsSuccess() throws Exception {
        PayActivity cashier = login("pay_unpaid");
        // With no status set beforehand, the cashier shows the cancelled toast checked next and
        // reports nothing to the game.
        returnResult(cashier, pay(cashier, IdRes.xwLlAlipay));      // the stand-in Alipay app: user cancelled
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());

        // The server's order stays unpaid, so the cashier's check fails and the game gets
        // onPayFailed with the server's message.
        PayTask.setNextResultStatus("9000");                       // the app says paid, the server does not
        returnResult(cashier, pay(cashier, IdRes.xwLlAlipay));
        waitFor(() -> !results.isEmpty());
        assertEquals("failed:订单未支付", results.get(0));

        Dialog answer = ShadowDialog.getLatestDialog();             // only back closes the server's answer
        assertTrue(answer instanceof RechargeDialog);
        // A volume-down key is ignored: the dialog stays up and the cashier stays open.
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(answer.isShowing());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void wechatPluginPaysAndItsResultBroadcastReturnsToTheCashier() throws Exception {
        // The config names the WeChat plug-in's package and code, and both the WeChat app and the
        // plug-in are installed, so the worker starts the plug-in's PayActivity.
        server.config.put("wxpaytype", 16).put("plugpackage", "com.example.wxplugin").put("plugcode", 2);
        installApp("com.tencent.mm", 1);
        installApp("com.example.wxplugin", 2);
        PayActivity cashier = login("pay_wx");
        PayOrderActivity worker = tapPay(cashier, IdRes.xwLlWechat);
        // The plug-in is started only after the server returns the order, so the test waits with
        // peek before taking the intent.
        waitFor(() -> shadowOf(worker).peekNextStartedActivity() != null);
        Intent plugin = shadowOf(worker).getNextStartedActivity();
        assertEquals("com.example.wxplugin.PayActivity", plugin.getComponent().getClassName());
        // The server's order id travels to the plug-in inside the payinfo extra.
        assertTrue(plugin.getStringExtra("payinfo").contains(server.lastOrder().orderId));

        server.lastOrder().paid = true;
        // The plug-in's answer comes as this broadcast with resultCode 0; the worker receives it
        // and finishes.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("pay.weixin.plugin.payresult").putExtra("resultCode", 0));
        waitFor(worker::isFinishing);
        returnResult(cashier, worker);
        waitFor(() -> !results.isEmpty());
        assertEquals("success:" + server.lastOrder().orderId, results.get(0));
    }

    @Test
    public void orderRefusedForAMinorShowsTheServerNotice() throws Exception {
        // addAccount returns the account, so its idcard can be set before the login; the server
        // then refuses this account's order with the notice checked below.
        server.addAccount("pay_minor", "pw123").idcard = "110101201501010012";
        PayActivity cashier = login("pay_minor");
        PayOrderActivity worker = tapPay(cashier, IdRes.xwLlAlipay);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);

        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("根据国家防沉迷规定，暂不支持未成年人充值", ((TextView) notice.findViewById(IdRes.xwTvDialogMessage)).getText().toString());
        // Cancelling the notice ends the worker, and its result then reports nothing to the game.
        notice.findViewById(IdRes.xwBtnCancel).performClick();       // 关闭
        assertTrue(worker.isFinishing());
        returnResult(cashier, worker);
        assertTrue(results.isEmpty());
    }

    @Test
    public void payGates() throws Exception {
        // With no current user, pay shows the login toast and starts no screen.
        UserAccessor.setCurrentUser(null);
        TalleRelSDK.pay(game, new PayInfo(), listener());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        server.config.put("bindphonestate_pay", 2);                 // phone binding forced before pay
        PayActivity cashier = login("pay_nophone");
        // With bindphonestate_pay at 2, the cashier starts BindPhoneActivity for a result before
        // any option is chosen.
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(cashier).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Returning RESULT_CANCELED from the bind screen closes the cashier and reports
        // onPayCancel once.
        shadowOf(cashier).receiveResult(new Intent(cashier, BindPhoneActivity.class), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cashier.isFinishing());
        assertEquals("[cancel]", results.toString());

        // bindphonestate_pay is set back to 0 so the next cashier reaches the options; with
        // realnameauth_pay at 2 the worker starts OnlineControlIdentityActivity with 2 passed as
        // key_fcm_type.
        server.config.put("bindphonestate_pay", 0).put("realnameauth_pay", 2);   // real name required: 200018
        PayOrderActivity worker = pay(login("pay_noname"), IdRes.xwLlAlipay);
        Intent identity = shadowOf(worker).getNextStartedActivity();
        assertEquals(OnlineControlIdentityActivity.class.getName(), identity.getComponent().getClassName());
        assertEquals(2, identity.getIntExtra("key_fcm_type", 0));
    }

    /** Logs the server account in through the login request, as AccountPresenter does; the game pays 6 yuan;
     * returns the cashier the SDK opens. */
    private PayActivity login(String user) {
        // Accounts stay on the shared server, so one is added only if missing, and a test that
        // adds its own first keeps fields such as the idcard it set.
        if (server.account(user) == null) server.addAccount(user, "pw123");
        LoginRequest request = new LoginRequest().login(user, "pw123", "", "");
        // The request's message is the failure text, so a refused login shows why.
        assertTrue(request.getMessage(), request.isSuccess());
        UserAccessor.setCurrentUser(request.getUserInfo());

        PayInfo info = new PayInfo();
        info.setMoney(600);
        info.setOrderId("cp-1");
        TalleRelSDK.pay(game, info, listener());
        // Idling runs the posted start of PayActivity, which the game activity records.
        shadowOf(Looper.getMainLooper()).idle();
        return open(Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()));
    }

    /** Chooses the option, taps pay and runs the order worker until it has its result. */
    private PayOrderActivity pay(PayActivity cashier, int option) throws Exception {
        PayOrderActivity worker = tapPay(cashier, option);
        // Waiting until the worker is finishing means its result code and intent are set before
        // returnResult reads them.
        waitFor(worker::isFinishing);
        return worker;
    }

    /** Chooses the option, taps pay and starts the order worker the cashier asked for. */
    private PayOrderActivity tapPay(PayActivity cashier, int option) {
        cashier.findViewById(option).performClick();
        cashier.findViewById(IdRes.xwBtnPayNow).performClick();
        // The cashier starts the worker for a result, so its intent is taken from there.
        Intent order = shadowOf(cashier).getNextStartedActivityForResult().intent;
        // Empties the application's queue of started activities, so later lookups in the test see
        // only activities started after this point.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return open(Robolectric.buildActivity(PayOrderActivity.class, order));
    }

    private void returnResult(PayActivity cashier, PayOrderActivity worker) {
        shadowOf(cashier).receiveResult(new Intent(cashier, PayOrderActivity.class), shadowOf(worker).getResultCode(), shadowOf(worker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Loops over a copy because opened changes inside the loop; the worker is destroyed here
        // and leaves the list.
        for (ActivityController<?> c : new ArrayList<>(opened)) {
            if (c.get() == worker) {
                opened.remove(c);
                c.destroy();
            }
        }
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        // setup runs the activity through create, start and resume, so its views are ready for
        // clicks.
        return controller.setup().get();
    }

    private OnPayListener listener() {
        // Each callback appends to results in the form the results field gives, so one list holds
        // every report in order.
        return new OnPayListener() {
            @Override
            public void onPaySuccess(String orderId) {
                results.add("success:" + orderId);
            }

            @Override
            public void onPayFailed(String msg) {
                results.add("failed:" + msg);
            }

            @Override
            public void onPayCancel() {
                results.add("cancel");
            }
        };
    }

    /**
     * Registers the package with Robolectric's package manager, so code that looks it up finds it
     * installed with this versionCode.
     */
    private static void installApp(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
