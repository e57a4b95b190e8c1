/*
 * Base screen for a paged list under a title bar. Once the title bar is set up, it finds a
 * RecyclerView and a SwipeRefreshLayout by id and asks the subclass for an adapter and optional
 * layout pieces. It then hands these, with the presenter, to a RecyclerViewHelper. The presenter
 * reports results through the ListViewCallback methods, and each one forwards to the helper.
 * Subclasses change behavior by overriding the hook methods, which are read only once, in
 * initList.
 */
package com.tallerel.sdk.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.helper.RecyclerViewHelper;

import java.util.List;

public abstract class BaseListActivity<P extends BaseListPresenter, M> extends BaseTitleActivity<P> implements BaseListPresenter.ListViewCallback<M> {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected BaseRecyclerAdapter adapter;
    protected RecyclerViewHelper<M> listHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initList runs after the parent onCreate, so the title bar is already set up; the list
        // views it looks up must exist by then.
        super.onCreate(savedInstanceState);
        initList();
    }

    protected void initList() {
        recyclerView = (RecyclerView) findViewById(ResourceHelper.IdRes.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceHelper.IdRes.layoutRefresh);

        adapter = createAdapter();
        // mPresenter is cast because the helper takes the raw presenter type. This activity is
        // passed as both the context and the list callback.
        listHelper = RecyclerViewHelper.create(this, this, (BaseListPresenter) mPresenter, recyclerView)
                .setLayout(createLayoutManager(), createItemDecoration())
                .setAdapter(adapter, isLoadMoreEnabled(), isRefreshEnabled())
                .setRefreshLayout(refreshLayout)
                .setHeaderView(createHeaderView())
                .setEmptyView(createEmptyView())
                .setEmptyTips(getEmptyText());
        // With auto-load on, the helper is asked to load, and it does so only when it holds no
        // data.
        if (isAutoLoad()) {
            listHelper.loadIfEmpty();
        }
    }

    /**
     * 创建列表头部
     * 如果不需要，则返回null
     */
    protected View createHeaderView() {
        return null;
    }

    protected boolean isAutoLoad() {
        return true;
    }

    /**
     * 下拉刷新是否可用
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 上拉加载是否可用
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 列表为空时的提示文字
     */
    protected String getEmptyText() {
        return null;
    }

    /**
     * 创建列表分割线
     * 如果在xml已有分割线 则返回null
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * 创建列表布局, 默认是垂直方向列表
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return RecyclerViewHelper.createLayoutManager(true);
    }

    /**
     * 创建列表数据适配器
     */
    protected abstract BaseRecyclerAdapter createAdapter();

    /**
     * 创建无数据时候显示的view
     * 如果不需要，则返回null
     */
    protected View createEmptyView() {
        return null;
    }

    /**
     * Each callback checks listHelper, so a call that arrives before initList has built the helper
     * is ignored instead of failing.
     */
    @Override
    public void showLoading() {
        if (this.listHelper != null) {
            this.listHelper.showLoadingHint();
        }
    }

    @Override
    public void showRefreshData(List<M> data, boolean isAllDataLoaded) {
        if (this.listHelper != null) {
            this.listHelper.refreshData(data, isAllDataLoaded);
        }
    }

    /**
     * 显示更多数据时候触发
     */
    @Override
    public void showMoreData(List<M> data, boolean isAllDataLoaded) {
        if (this.listHelper != null) {
            this.listHelper.appendData(data, isAllDataLoaded);
        }
    }

    @Override
    public void onPageLoadFailed(int pageIndex) {
        if (listHelper != null) {
            listHelper.onPageLoadFailed(pageIndex);
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to item clicks.
     */
    @Override
    public void onItemClicked(int position, M itemInfo) {
    }

    @Override
    public void onRefreshFailed() {
        if (this.listHelper != null) {
            this.listHelper.onRefreshFailed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwActivityCommonList;
    }
}
