/*
 * Base Activity that records itself as the current Activity when created, resumed or destroyed. It
 * also colours the status bar and sets the subclass layout in onCreate. Subclasses supply the
 * layout id and can opt out of the automatic layout or the status bar colour.
 */
package com.tallerel.framework.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.tallerel.framework.helper.ActivityHolder;
import com.tallerel.framework.utils.ToastUtil;

/**
 * Activity 基类：设置布局，记录当前Activity
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity is registered before setContentView, so code run during layout inflation
        // can already find it through ActivityHolder.
        ActivityHolder.getInstance().setCurrentActivity(this);
        if (isSetStatusBarBg() && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        // A layout id of 0 also skips setContentView, which lets a subclass without a layout file
        // avoid isCustomLayout.
        if (!isCustomLayout() && getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This marks the Activity as current again when the user comes back to it from another
        // one.
        ActivityHolder.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        // ActivityHolder clears the entry only if this Activity is still the current one, so a
        // newer Activity that has resumed keeps its place.
        ActivityHolder.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    /**
     * 是否自己设置布局，为true时不自动setContentView
     */
    protected boolean isCustomLayout() {
        return false;
    }

    /**
     * 是否设置状态栏颜色
     */
    protected boolean isSetStatusBarBg() {
        return true;
    }

    /**
     * 设置状态栏透明
     */
    protected void setTranslucentStatus(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(Activity activity) {
        // When nothing has focus, the decor view's window token is used, so the keyboard can still
        // be hidden.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
