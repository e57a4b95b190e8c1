/*
 * Fragment base that creates its presenter in onCreate and releases it in onDestroy. The presenter
 * may be null.
 */
package com.tallerel.framework.base;

import android.os.Bundle;

/**
 * MVP 的 Fragment 基类：创建并释放 presenter
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the presenter exists before the layout is
        // inflated.
        mPresenter = (P) initPresenter();
    }

    /**
     * 创建页面的 presenter，可以为null
     */
    public abstract BasePresenter initPresenter();

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
