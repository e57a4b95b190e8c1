package com.tallerel.framework.base;

/**
 * MVP 的 presenter 基类，持有 view
 */
public abstract class BasePresenter<V> {

    protected V mView;

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        this.mView = view;
    }

    /**
     * 页面销毁时调用，释放 view
     */
    public void onDestroy() {
        // After this mView is null, and late callbacks must check it.
        mView = null;
    }
}
