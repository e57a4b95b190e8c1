/*
 * Interface a list exposes after LoadMoreWrapper.attachTo. Callers add headers, set the empty
 * state and end or stop loading, while LoadMoreListener receives each load request as an empty
 * LoadMoreEvent.
 */
package com.tallerel.sdk.ui.widget.loadmore;

import android.view.View;

/**
 * 列表加载更多的控制
 */
public interface LoadMoreController {

    /**
     * 添加列表头部
     */
    void addHeaderView(View view);

    /**
     * 设置列表为空时显示的布局
     */
    void setEmptyView(View view);

    /**
     * 设置列表为空时的提示文字
     */
    void setEmptyTips(String tips);

    /**
     * 是否还可以加载更多（同时结束当前的加载）
     */
    void setLoadMoreEnabled(boolean enabled);

    /**
     * 加载更多的监听
     */
    interface LoadMoreListener {
        void onLoadMore(LoadMoreEvent event);
    }

    /**
     * 加载更多事件
     */
    class LoadMoreEvent {
    }
}
