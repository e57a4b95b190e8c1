/*
 * A presenter with no behaviour of its own, for screens that need a BaseWorkerPresenter but make
 * no requests; its view interface declares no methods.
 */
package com.tallerel.sdk.presenter;

import com.tallerel.framework.base.BaseWorkerPresenter;

/**
 * 无操作的Presenter
 */
public class NoopPresenter extends BaseWorkerPresenter<NoopPresenter.NoopView> {

    public NoopPresenter(NoopView view) {
        super(view);
    }

    public interface NoopView {
    }

}
