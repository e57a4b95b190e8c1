/*
 * Opens GameWebActivity on a page at the SDK host. It checks that the page loads with the common
 * query params, including appid=1001. A link to another host is sent to a browser intent instead
 * of the view, while another SDK-host page is loaded with the params. The XW JavaScript bridge
 * posts goBack to the main thread, returns the common params and user info as JSON, and finishes
 * the activity.
 */
package com.tallerel.sdk.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.ui.activity.GameWebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GameWebTest extends CenterTestBase {

    @Test
    public void ownPagesGetTheCommonParamsAndTheXwBridgeServesThePage() throws Exception {
        // The page sits on UrlConfig.getHost, which is what makes the activity add its common
        // params.
        String licence = "http://" + UrlConfig.getHost() + "/html/license.html";
        GameWebActivity web = Robolectric.buildActivity(GameWebActivity.class,
                new Intent(app, GameWebActivity.class).putExtra("web_url", licence)).setup().get();
        WebView view = (WebView) web.findViewById(IdRes.viewWebview);
        String loaded = shadowOf(view).getLastLoadedUrl();
        // The loaded URL must be the licence URL followed by a query that holds appid=1001 from
        // the config.
        assertTrue(loaded, loaded.startsWith(licence + "?") && loaded.contains("appid=1001"));
        String external = "https://news.example/a";     // a foreign link goes to the browser, away from the bridge
        // Clearing earlier started activities makes sure the intent read below is the one this
        // link started.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, external));
        assertEquals(loaded, shadowOf(view).getLastLoadedUrl());
        assertEquals(external, shadowOf(app).getNextStartedActivity().getDataString());
        String help = "http://" + UrlConfig.getHost() + "/html/help.html";
        // A link on the SDK host is loaded in the view, again with the params appended.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, help);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(help + "?"));

        GameWebActivity.JavaWebExternal xw = (GameWebActivity.JavaWebExternal) shadowOf(view).getJavascriptInterface("XW");
        // Marks the view as having history so goBack has something to act on.
        shadowOf(view).setCanGoBack(true);
        Thread script = new Thread(xw::goBack);          // the page calls the bridge off the UI thread
        script.start();
        script.join();
        // Right after the calling thread ends, no goBack has run, because the bridge only posts
        // it. Idling the main looper then runs it exactly once.
        assertEquals(0, shadowOf(view).getGoBackInvocations());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertEquals("1001", new JSONObject(xw.getCommonParam()).getString("appid"));
        assertEquals(userName, new JSONObject(xw.getUserInfo()).getString("username"));
        xw.finish();
        assertTrue(web.isFinishing());
    }
}
