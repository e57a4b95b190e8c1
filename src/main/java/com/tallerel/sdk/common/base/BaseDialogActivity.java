/*
 * Shows an activity as a centered dialog with a transparent background, built from a shared layout
 * with an optional title, a content area and up to two bottom buttons. Subclasses set text,
 * listeners and auto-dismiss through the setters, which only store fields. onCreate reads those
 * fields once, so they must be set before it runs; later calls do not change the dialog already
 * shown. The body comes from createContentView, or from a view given with setCustomView when that
 * returns null. Every close goes through finish, which adds a fade-out transition.
 */
package com.tallerel.sdk.common.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallerel.framework.base.BaseMvpActivity;
import com.tallerel.framework.base.BasePresenter;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.core.SdkRuntime;

/**
 * 支持添加标题，左右按钮和自定义view的基础Dialog界面
 */
public abstract class BaseDialogActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    /**
     * Added to the content area only when createContentView returns null.
     */
    private View customView;
    protected Context context;
    private RelativeLayout titleLayout;
    private LinearLayout buttonLayout;
    private TextView titleView;
    private Button leftButton;
    private Button rightButton;
    private WindowManager.LayoutParams layoutParams;
    private String title;
    private String leftText;
    private String rightText;
    /**
     * Used only when a title is shown.
     */
    private int titleGravity = Gravity.CENTER;
    /**
     * Button text size in dp. At the default of 0, or any value up to 1.0, the buttons keep the
     * size set in the layout.
     */
    private float textSize;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * When true, a click on the button closes the dialog before its listener runs.
     */
    private boolean leftAutoDismiss = true;
    private boolean rightAutoDismiss = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the SDK runtime is not initialized, the activity finishes at once instead of building
        // the dialog.
        if (SdkRuntime.isInitialized()) {
            // The orientation is requested before super.onCreate and follows the runtime's stored
            // orientation; any value other than portrait locks the screen to landscape.
            if (shouldLockOrientation()) {
                if (SdkRuntime.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            // Window features must be requested before content is added, so this call comes before
            // super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);

            context = this;
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // setFinishOnTouchOutside exists only from API 11, hence the version check; passing
            // false keeps taps outside the window from closing it.
            if (DeviceInfo.getSdkVersion() >= 11) {
                setFinishOnTouchOutside(false);
            }
            setContentView(ResourceHelper.LayoutRes.xwActivityCommonDialog); // 设置布局

            // 屏幕大小控制
            Window dialogWindow = getWindow();
            layoutParams = dialogWindow.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int parentWidth = dm.widthPixels;
            int parentHeight = dm.heightPixels;
            // The width depends on the screen's shape: a 1080x1920 screen gives 864 px (80%), and
            // a 1920x1080 screen gives 960 px (50%). The height wraps the content.
            if (parentWidth < parentHeight) {
                layoutParams.width = (int) (parentWidth * 0.8); // 宽度
            } else {
                layoutParams.width = (int) (parentWidth * 0.5); // 宽度
            }
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(layoutParams);

            titleLayout = (RelativeLayout) findViewById(ResourceHelper.IdRes.xwLayoutTitle);
            titleView = (TextView) findViewById(ResourceHelper.IdRes.xwTvTitle);
            leftButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnConfirm);
            rightButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnCancel);
            buttonLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutBottomBtn);
            LinearLayout mainLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutAddview);

            // An empty or null title hides the whole title bar.
            if (!TextUtils.isEmpty(title)) {
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText(title);
                titleView.setGravity(titleGravity);
            } else {
                titleLayout.setVisibility(View.GONE);
            }

            if (textSize > 1.0) {
                leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }

            // A view from the subclass takes priority; if both are null, the content area stays
            // empty.
            View contentView = createContentView();
            if (contentView != null) {
                mainLayout.addView(contentView);
            } else if (customView != null) {
                mainLayout.addView(customView);
            }

            // The button bar appears as soon as either button has text. A button with empty text
            // keeps the visibility set in the layout and gets no click handler.
            if (!TextUtils.isEmpty(rightText)) {
                buttonLayout.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(rightText);
                // When there is no left button, the right one uses the single-button background
                // instead.
                if (TextUtils.isEmpty(leftText)) {
                    rightButton.setBackgroundResource(ResourceHelper.DrawableRes.xwSelectorDialogBottomOneBtn);
                }
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // finish runs before the listener, so the listener still fires, but on an
                        // activity that is already finishing.
                        if (rightAutoDismiss) finish();
                        if (rightClickListener != null) {
                            rightClickListener.onClick(v);
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(leftText)) {
                buttonLayout.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(leftText);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (leftAutoDismiss) finish();
                        if (leftClickListener != null) {
                            leftClickListener.onClick(v);
                        }
                    }
                });
            }
        } else {
            // The activity lifecycle requires super.onCreate even when the activity finishes
            // straight away.
            super.onCreate(savedInstanceState);
            finish();
        }
    }

    /**
     * Override to supply the dialog body; returning null falls back to the custom view.
     */
    protected View createContentView() {
        return null;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    /**
     * 设置左侧按钮的文字和点击事件
     */
    public void setLeftButton(String leftText, View.OnClickListener listener) {
        this.leftText = leftText;
        this.leftClickListener = listener;
    }

    /**
     *  仅仅设置右按钮的文字，并默认关闭dialog
     * 不设置点击事件
     */
    public void setRightText(String text) {
        this.rightText = text;
    }

    /**
     * 设置右侧按钮的文字和点击事件
     * 文字为空时右边按钮不会显示
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        this.rightClickListener = listener;
        rightText = text;
    }

    /**
     * 是否需要隐藏dialog
     * 若不调用，默认true
     */
    public void setLeftAutoDismiss(boolean isAutoDismiss) {
        leftAutoDismiss = isAutoDismiss;
    }

    /**
     * 是否需要隐藏dialog
     * 若不调用，默认true
     */
    public void setRightAutoDismiss(boolean isAutoDismiss) {
        rightAutoDismiss = isAutoDismiss;
    }

    /**
     *  是否锁定屏幕方向，默认值为false
     */
    protected boolean shouldLockOrientation() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected boolean isSetStatusBarBg() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, ResourceHelper.AnimRes.xwFadeOut);
    }
}
