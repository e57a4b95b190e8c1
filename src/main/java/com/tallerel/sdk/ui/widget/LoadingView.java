/*
 * A spinning loading indicator: an ImageView whose setVisibility override starts the loading
 * animation whenever it is made visible and clears it otherwise. onFinishInflate routes through
 * that override, so the spin starts as soon as the view is inflated.
 */
package com.tallerel.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tallerel.sdk.common.app.ResourceHelper;

/**
 * 加载中的转动菊花
 */
public class LoadingView extends ImageView {

    public LoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each VISIBLE call reloads the animation and restarts it from the beginning, even if it
        // is already spinning.
        if (visibility == VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), ResourceHelper.AnimRes.xwLoading);
            startAnimation(animation);
        } else {
            clearAnimation();
        }
    }
}
