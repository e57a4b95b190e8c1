/*
 * Debug splash that replaces the parent layout with a yellow background and a centred image. The
 * image is chosen from the current device orientation rather than the configured orientation
 * string. Like the parent, it sets the content and waits the configured delay. It then calls the
 * inherited startGameLaunchActivity unless the activity is finishing.
 */
package com.lorvetor.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 调试用的闪屏插件
 *
 */
public class DebugSplashPlugin extends AbsSplashPlugin {

    public DebugSplashPlugin(Context context) {
        super(context);
    }

    @Override
    public void showSplash(final Activity activity) {
        final int splashResId;

        // Orientation comes from mContext's configuration; any value other than landscape,
        // including portrait or undefined, selects the portrait image.
        int orientation = getOrientation();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            splashResId = getResId("tallerel_img_splash_land_official", "drawable", activity);
        } else {
            splashResId = getResId("tallerel_img_splash_port_official", "drawable", activity);
        }

        RelativeLayout layout = new RelativeLayout(activity);
        layout.setBackgroundColor(Color.parseColor("#ffce12"));
        ImageView imageView = new ImageView(activity);
        // CENTER_INSIDE keeps the image's aspect ratio and never enlarges it, so the yellow
        // background fills any space left around it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(splashResId);
        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(imageView, imgLayoutParams);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        activity.setContentView(layout, layoutParams);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    startGameLaunchActivity(activity);
                }
            }
        }, getDelayTime());
    }

    private int getOrientation() {

        Configuration configuration = mContext.getResources().getConfiguration(); // 获取设置的配置信息
        return configuration.orientation; // 获取屏幕方向
    }

}
