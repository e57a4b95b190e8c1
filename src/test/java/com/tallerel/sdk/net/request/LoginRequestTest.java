package com.tallerel.sdk.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvetor.sdk.TestServer;
import com.lorvetor.stub.StandInServer;
import com.tallerel.sdk.api.SdkConfig;
import com.tallerel.sdk.common.core.SdkRuntime;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is static and fetched once per class. Accounts added here stay on it, so each
        // test logs in under its own user name.
        server = TestServer.get();
    }

    @Before
    public void initSdk() {
        // A new config object is built before every test rather than reusing the one the first
        // test changes.
        SdkConfig config = new SdkConfig();
        config.setAppId(1001);
        config.setAppKey(TestServer.APP_KEY);
        SdkRuntime.init(RuntimeEnvironment.getApplication(), config);
    }

    @Test
    public void serverChecksTheSignAndTheRsaPassword() {
        StandInServer.Account account = server.addAccount("core_user", "pw123");

        LoginRequest login = new LoginRequest().login("core_user", "pw123", "", "");
        assertTrue(login.getMessage(), login.isSuccess());
        assertEquals(account.userId, login.getUserInfo().getUserId());

        // This edits the config the runtime already holds, so the next request is signed with a
        // key the server does not know and is refused with a sign error.
        SdkRuntime.getSdkConfig().setAppKey("not_the_app_key");
        LoginRequest unsigned = new LoginRequest().login("core_user", "pw123", "", "");
        assertFalse(unsigned.isSuccess());
        assertEquals("签名错误", unsigned.getMessage());
    }

    @Test
    public void errorAnswerSurfacesItsMessage() {
        server.addAccount("core_user2", "pw123");

        // With a wrong password the request must also have stopped processing, and here the text
        // is read through getErrorMessage rather than getMessage.
        LoginRequest login = new LoginRequest().login("core_user2", "wrong", "", "");
        assertFalse(login.isSuccess());
        assertFalse(login.isProcessing());
        assertEquals("用户名或密码错误", login.getErrorMessage());
    }
}
