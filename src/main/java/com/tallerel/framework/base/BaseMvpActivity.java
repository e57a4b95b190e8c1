/*
 * Activity base that creates its presenter before the base onCreate runs and releases it when the
 * Activity is destroyed.
 */
package com.tallerel.framework.base;

import android.os.Bundle;

/**
 * MVP 的 Activity 基类：创建并释放 presenter
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so mPresenter is already set when BaseActivity calls
        // setContentView. The cast is unchecked, so a presenter of the wrong type fails only where
        // it is used as P.
        mPresenter = (P) initPresenter();
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建页面的 presenter，可以为null
     */
    public abstract BasePresenter initPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The presenter is released before the Activity's own teardown, so the presenter drops
            // its view reference first.
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
