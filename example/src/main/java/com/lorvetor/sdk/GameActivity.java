package com.lorvetor.sdk;

import android.app.Activity;
import android.os.Bundle;

import net.welbedex.usdk.WelbeDexUSDK;
import net.welbedex.usdk.impl.XWPay;
import net.welbedex.usdk.impl.XWUser;
import net.welbedex.usdk.internal.ActivityCallbackAdapter;

/**
 * The game's activity, opened by the splash (assets/xw_splash_plugin.cfg names it). In the USDK host's place it
 * sets the host up, builds the XW plug-in as the host does and hands the activity's lifecycle to it.
 */
public class GameActivity extends Activity {
    XWUser user;
    XWPay pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is set up before the plug-in objects are built and before any lifecycle call,
        // since lifecycle() reads the host's callback.
        WelbeDexUSDK.getInstance().init(getApplication(), "usdk_game_key", 1);
        user = new XWUser(this);
        pay = new XWPay(this);
        lifecycle().onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle().onResume();
    }

    @Override
    protected void onPause() {
        // On pause and destroy the plug-in hears first, while the activity is still whole; on
        // create and resume it hears after super.
        lifecycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        lifecycle().onDestroy();
        super.onDestroy();
    }

    private ActivityCallbackAdapter lifecycle() {
        return WelbeDexUSDK.getInstance().getActivityCallback();
    }
}
