/*
 * Base Fragment that inflates the layout from getLayoutResId and offers toast and keyboard-hiding
 * helpers like those in BaseActivity.
 */
package com.tallerel.framework.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.tallerel.framework.utils.ToastUtil;

/**
 * Fragment 基类：加载 getLayoutResId() 的布局
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    protected abstract int getLayoutResId();

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(Activity activity) {
        // When nothing in the activity has focus, the decor view's token is used instead.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
