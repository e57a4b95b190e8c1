/*
 * Checks XWPay, built with the game activity after XWUser has set up and usually logged in. pay
 * turns PayParams into a preorder and opens PayActivity with a PayInfo, while a pay with no login
 * reports result 11. webPay opens the cashier for info type 3 and the share screen with a URL
 * otherwise. nextStarted idles the looper and checks which screen the app started next; payParams
 * builds one fixed order.
 */
package net.welbedex.usdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tallerel.sdk.api.PayInfo;
import com.tallerel.sdk.ui.activity.PayActivity;

import net.welbedex.usdk.PayParams;
import net.welbedex.usdk.ShareActivity;
import net.welbedex.usdk.data.remote.res.WebPreOrderResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The host's pay plug-in: built as XWPay(game activity) after XWUser, called when the game pays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelProxyApplication.class)
public class XWPayTest {

    @BeforeClass
    public static void startServer() throws Exception {
        XWUserTest.startServer();
    }

    @Test
    public void payMakesAPreorderAndOpensTheCashierWithIt() throws Exception {
        XWUserTest.login(XWUserTest.hostBuildsPlugin());
        new XWPay(XWUserTest.game).pay(payParams());
        PayInfo cashier = (PayInfo) nextStarted(PayActivity.class).getParcelableExtra("payinfo");
        // The price is 6 in payParams and the cashier holds 600, so the money is a hundred times
        // the price.
        assertEquals(600, cashier.getMoney());
        // The order id comes from the preorder rather than the game's cp-1, and the game's
        // extension becomes the cashier's ext.
        assertTrue(cashier.getOrderId().startsWith("USDK"));
        assertEquals("cp-order-1", cashier.getExt());
        assertEquals("Hero", cashier.getRoleName());
    }

    @Test
    public void payWhenThePreorderFailsReportsCode11() {
        XWUser user = XWUserTest.hostBuildsPlugin();
        // Logging out first leaves no session, so the preorder is expected to fail with result 11.
        user.logout();
        shadowOf(Looper.getMainLooper()).idle();
        new XWPay(XWUserTest.game).pay(payParams());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(XWUserTest.received("onResult:11:未登录"));
    }

    @Test
    public void webPayOpensTheCashierForInfoType3AndTheWebPageOtherwise() throws Exception {
        XWUserTest.login(XWUserTest.hostBuildsPlugin());
        WebPreOrderResult web = new WebPreOrderResult();
        // With info type 3 the content is read as a JSON order for the cashier, whose orderid W1
        // must become the PayInfo's order id.
        web.info_type = 3;
        web.content = "{\"price\":6,\"orderid\":\"W1\",\"serverid\":\"s1\",\"servername\":\"S1\",\"roleid\":\"r1\","
                + "\"rolename\":\"Hero\",\"rolelevel\":\"10\",\"ext\":\"x\"}";
        XWPay pay = new XWPay(XWUserTest.game);
        pay.webPay(web);
        assertEquals("W1", ((PayInfo) nextStarted(PayActivity.class).getParcelableExtra("payinfo")).getOrderId());

        web.info_type = 1;
        // Any other info type treats content as a URL, expected in ShareActivity's url extra.
        web.content = "http://127.0.0.1/cashier";
        pay.webPay(web);
        assertEquals("http://127.0.0.1/cashier", nextStarted(ShareActivity.class).getStringExtra("url"));
    }

    private static Intent nextStarted(Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compares class names because the started intent names its screen only through its
        // component.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static PayParams payParams() {
        PayParams params = new PayParams();
        params.setProductId("p1");
        params.setProductName("60 gems");
        params.setPrice(6);
        params.setOrderID("cp-1");
        params.setExtension("cp-order-1");
        params.setRoleId("r1");
        params.setRoleName("Hero");
        params.setRoleLevel(10);
        params.setServerId("s1");
        params.setServerName("S1");
        params.setVip("0");
        return params;
    }
}
