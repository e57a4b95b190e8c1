/*
 * Stand-in for the USDK host's SDK object that loads the net.welbedex plug-in: holds what the host was set up
 * with (the game's Application, app key, channel), the token and lifecycle callback the plug-in hands it, and
 * records every result the plug-in reports (what a real host passes on to the game).
 */
package net.welbedex.usdk;

import android.app.Application;

import net.welbedex.usdk.data.UToken;
import net.welbedex.usdk.internal.ActivityCallbackAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WelbeDexUSDK {

    private static WelbeDexUSDK instance;

    private Application application;
    private String appKey;
    private int currChannel;
    private UToken uToken = new UToken();
    private ActivityCallbackAdapter activityCallback;

    /** What the plug-in reported, in order, e.g. "onResult:1:", "onAuthResult:uid:token", "onLogout". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public static WelbeDexUSDK getInstance() {
        if (instance == null) {
            instance = new WelbeDexUSDK();
        }
        return instance;
    }

    /** The host's set-up, done before it builds the plug-in. */
    public void init(Application application, String appKey, int currChannel) {
        this.application = application;
        this.appKey = appKey;
        this.currChannel = currChannel;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getCurrChannel() {
        return currChannel;
    }

    /** The token of the last login; an empty one when nobody is logged in. */
    public UToken getUToken() {
        return uToken;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallback = callback;
    }

    /** The callback the host calls from the game activity's lifecycle. */
    public ActivityCallbackAdapter getActivityCallback() {
        return activityCallback;
    }

    public void onResult(int code, String msg) {
        received.add("onResult:" + code + ":" + msg);
    }

    public void onInitResult(InitResult result) {
        received.add("onInitResult");
    }

    public void onAuthResult(UToken token) {
        uToken = token;
        received.add("onAuthResult:" + token.getUserId() + ":" + token.getToken());
    }

    public void onLogout() {
        uToken = new UToken();
        received.add("onLogout");
    }
}
