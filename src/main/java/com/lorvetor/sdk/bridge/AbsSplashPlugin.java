/*
 * Shows a full-screen splash image in a host activity, then after a delay hands control to the
 * game, either through the activity's own finish callback or by starting a configured activity
 * class. The orientation flag and the delay are read when showSplash runs, and the launch class
 * name is read when the delay ends, so their setters must be called before those points. When the
 * timer fires it calls startGameLaunchActivity, which finishes the splash activity. A static
 * helper supplies the channel id with a fallback.
 */
package com.lorvetor.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvetor.sdk.api.XwSplashPlugin;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.DebugLog;
import com.lorvetor.sdk.device.DeviceUtils;

/**
 * 负责展示闪图的插件抽象类。
 * 
 */
@SuppressWarnings("ALL")
public abstract class AbsSplashPlugin {

    protected Context mContext;
    private String mGameLaunchActivityString;
    private String mScreenOrientationString;
    private String mIsFullScreen = "1";

    /**
     * Milliseconds showSplash waits before launching the game; 2000 gives a two-second splash.
     */
    private long mDelayTime = 2000;
    
    /**
     * 扩展字段，子类可以根据它的取值调整闪屏的表现。
     */
    private String mExtra;

    public AbsSplashPlugin(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getGameLaunchActivityString() {
        return mGameLaunchActivityString;
    }

    public void setGameLaunchActivityString(String gameLaunchActivityString) {
        this.mGameLaunchActivityString = gameLaunchActivityString;
    }

    public String getScreenOrientationString() {
        return mScreenOrientationString;
    }

    public void setScreenOrientationString(String screenOrientationString) {
        this.mScreenOrientationString = screenOrientationString;
    }

    public String getIsFullScreen() {
        return mIsFullScreen;
    }

    public void setIsFullScreen(String isFullScreen) {
        this.mIsFullScreen = isFullScreen;
    }
    
    public long getDelayTime() {
        return mDelayTime;
    }

    public void setDelayTime(long delayTime) {
        this.mDelayTime = delayTime;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    public void showSplash(final Activity activity) {
        final int splashResId;

        // Only the exact string "0" picks the landscape image; null or any other value, such as
        // "1", falls back to portrait.
        if ("0".equals(mScreenOrientationString)) {
            splashResId = getResId("tallerel_img_splash_land", "drawable", mContext);
        } else {
            splashResId = getResId("tallerel_img_splash_port", "drawable", mContext);
        }

        RelativeLayout layout = new RelativeLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(splashResId);
        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(imageView, imgLayoutParams);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        activity.setContentView(layout, layoutParams);

        // A Handler built with no argument binds to the calling thread's Looper, so showSplash
        // must run on a thread that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the launch when the activity has already begun finishing during the delay.
                if (!activity.isFinishing()) {
                    startGameLaunchActivity(activity);
                }
            }
        }, mDelayTime);
    }

    protected int getResId(String resName, String type, Context context) {
        return DeviceUtils.getResourceId(resName, type, context);
    }

    public void startGameLaunchActivity(Activity activity) {
        if (activity != null) {
            // With a host version code of 200 or more and an activity implementing XwSplashPlugin,
            // the activity decides how to continue; otherwise, for example at version 150, the
            // class name set earlier is started instead.
            if (SdkGlobals.getVersionCode(activity) >= 200
                    && activity instanceof XwSplashPlugin) {
                ((XwSplashPlugin) activity).onXwSplashFinish(activity);
                DebugLog.log("--startGameLaunchActivity by 'onXwSplashFinish'.");
            } else {
                String gameLaunchActivityClass = getGameLaunchActivityString();
                // An empty or unset class name launches nothing, but the activity is still
                // finished below.
                if (!TextUtils.isEmpty(gameLaunchActivityClass)) {
                    try {
                        Class<?> mainClass = Class.forName(gameLaunchActivityClass);
                        Intent intent = new Intent(activity, mainClass);
                        activity.startActivity(intent);
                        DebugLog.log("--startGameLaunchActivity by 'startActivity'.");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs on both branches, so the splash leaves the back stack whether or not a launch
            // succeeded.
            activity.finish();
        }
    }

    /**
     * 获取raw资源中定义的渠道号
     * @param context
     * @return 默认"10000"
     */
    public static String getChannelIdFromRaw(Context context) {
        String channelId = DeviceUtils.readChannelId(context);
        // Covers both null and empty results from the raw resource.
        if (TextUtils.isEmpty(channelId)) {
            channelId = "10000";
        }
        return channelId;
    }

}
