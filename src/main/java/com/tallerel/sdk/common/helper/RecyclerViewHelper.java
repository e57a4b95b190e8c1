/*
 * Connects a RecyclerView, an optional SwipeRefreshLayout and a load-more wrapper to a list
 * presenter. Pulling to refresh calls presenter.refresh(), and reaching the list end calls
 * presenter.loadPage with the adapter's next page index. Results come back through refreshData or
 * appendData; both first hide the page state overlay, enable pull-to-refresh and switch load-more
 * on or off. Call order matters: setHeaderView, setEmptyView and setEmptyTips do nothing until
 * setAdapter or setAdapterWithLoadMore has created loadMoreController, and loadIfEmpty does
 * nothing before an adapter is set.
 */
package com.tallerel.sdk.common.helper;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseListPresenter;
import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.ui.widget.loadmore.LoadMoreController;
import com.tallerel.sdk.ui.widget.loadmore.LoadMoreWrapper;

import java.util.List;

/**
 * <p>用于RecyclerView的工具类</p>
 */
public class RecyclerViewHelper<M> {
    private Activity activity;
    private BaseListPresenter presenter;
    private BaseListPresenter.ListViewCallback view;
    private BaseRecyclerAdapter adapter;
    /**
     * Built by setAdapterWithLoadMore from the wrapper's attachTo; it also toggles paging on each
     * result or failure.
     */
    private LoadMoreController loadMoreController;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Overlay bound to the same RecyclerView, so loading and error states are shown over the list.
     */
    private PageStateHelper stateHelper;

    /**
     * <p>创建RecyclerViewHelper对象</p>
     */
    public static RecyclerViewHelper create(Activity activity, BaseListPresenter.ListViewCallback iView,
                                            BaseListPresenter presenter, RecyclerView recyclerView) {
        return new RecyclerViewHelper(activity, iView, presenter, recyclerView);
    }

    public RecyclerViewHelper(Activity activity, BaseListPresenter.ListViewCallback iView,
                              BaseListPresenter presenter, RecyclerView recyclerView) {
        this.activity = activity;
        this.view = iView;
        this.presenter = presenter;
        this.recyclerView = recyclerView;
        this.stateHelper = new PageStateHelper(recyclerView);
    }

    /**
     * <p>设置RecyclerView的display layout</p>
     */
    public RecyclerViewHelper setLayout(RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration) {
        // Without a RecyclerView or Activity nothing is applied, but the helper is still returned
        // so chained calls keep working.
        if (recyclerView == null || activity == null) {
            return this;
        }
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (itemDecoration != null) {
            // addItemDecoration adds another decoration, so calling setLayout twice stacks them.
            recyclerView.addItemDecoration(itemDecoration);
        }
        return this;
    }

    /**
     * <p>设置下拉刷新控件</p>
     */
    public RecyclerViewHelper setRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null) {
            refreshLayout = swipeRefreshLayout;
            // Stays disabled until finishLoading runs on the first result, so the user cannot pull
            // to refresh during the initial load.
            swipeRefreshLayout.setEnabled(false);
            //设置刷新进度Bar的颜色
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_green_light, android.R.color.holo_red_light,
                    android.R.color.holo_purple);
            //设置刷新进度Bar的出现以及消失的范围
            swipeRefreshLayout.setProgressViewOffset(false, 0, 250);
            //进度条动作
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (presenter != null) {
                        presenter.refresh();
                    }
                }
            });
        }
        return this;
    }

    /**
     * <p>设置RecyclerView的头布局</p>
     */
    public RecyclerViewHelper setHeaderView(View headerView) {
        if (loadMoreController != null && headerView != null) {
            // The header goes through the load-more controller rather than the raw adapter.
            loadMoreController.addHeaderView(headerView);
        }
        return this;
    }

    /**
     * <p>设置RecyclerView的空布局</p>
     */
    public RecyclerViewHelper setEmptyView(View emptyView) {
        if (loadMoreController != null && emptyView != null) {
            loadMoreController.setEmptyView(emptyView);
        }
        return this;
    }

    public RecyclerViewHelper setEmptyTips(String emptyTips) {
        if (loadMoreController != null && !TextUtils.isEmpty(emptyTips)) {
            loadMoreController.setEmptyTips(emptyTips);
        }
        return this;
    }

    /**
     * <p>更新适配器</p>
     */
    public RecyclerViewHelper setAdapter(final BaseRecyclerAdapter adapter, boolean isShowLoadMore, boolean isShowNoMore) {
        setAdapterWithLoadMore(adapter, new LoadMoreController.LoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreController.LoadMoreEvent event) {
                if (presenter != null) {
                    // The page index is read from the adapter at each load-more event, so it
                    // follows however many pages are already shown.
                    presenter.loadPage(adapter.getNextPageIndex());
                }
            }
        }, isShowLoadMore, isShowNoMore);
        return this;
    }

    /**
     * <p>设置适配器及加载更多监听</p>
     */
    public RecyclerViewHelper setAdapterWithLoadMore(BaseRecyclerAdapter adapter,
                                                     LoadMoreController.LoadMoreListener listener,
                                                     boolean isShowLoadMore, boolean isShowNoMore) {
        if (recyclerView != null && adapter != null) {
            this.adapter = adapter;
            // The wrapper decorates the adapter, and attachTo installs it on the RecyclerView and
            // returns the controller kept for later toggling.
            LoadMoreWrapper loadMoreWrapper = LoadMoreWrapper.wrap(adapter);
            // The listener is registered only here, so with isShowLoadMore false scrolling to the
            // end never requests a page.
            if (isShowLoadMore) {
                loadMoreWrapper.setShowLoadMore(true);
                loadMoreWrapper.setLoadMoreListener(listener);
            }
            loadMoreWrapper.setShowNoMore(isShowNoMore);
            loadMoreController = loadMoreWrapper.attachTo(recyclerView);
            //设置点击事件
            adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<M>() {
                @Override
                public void onItemClicked(int position, M itemInfo) {
                    if (view != null) {
                        view.onItemClicked(position, itemInfo);
                    }
                }
            });
        }
        return this;
    }

    //列表为空时加载数据
    public RecyclerViewHelper loadIfEmpty() {
        // Loads only when the list has no items, so returning to a filled list does not fetch page
        // one again; this is also the retry path after a failed first page.
        if (presenter != null && adapter != null && adapter.getItemCount() == 0) {
            presenter.loadPage(adapter.getNextPageIndex());
        }
        return this;
    }

    //替换列表全部数据
    public void refreshData(List<M> data, boolean isAllDataLoaded) {
        // Overlay and paging state are settled before the data is swapped; for example,
        // isAllDataLoaded true disables load-more so the footer stops asking for pages.
        finishLoading(isAllDataLoaded);
        if (adapter != null) {
            //刷新全部数据
            adapter.refreshAllData(data);
        }
        if (refreshLayout != null) {
            // Stops the pull-to-refresh spinner once the replacement data is shown.
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Appends a page through showMoreData; unlike refreshData it leaves the refresh spinner
     * untouched.
     */
    public void appendData(List<M> data, boolean isAllDataLoaded) {
        finishLoading(isAllDataLoaded);
        if (adapter != null) {
            adapter.showMoreData(data);
        }
    }

    private void finishLoading(boolean isAllDataLoaded) {
        if (stateHelper != null) {
            stateHelper.hide();
        }
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
        }
        if (loadMoreController != null) {
            // Load-more is on exactly when more data remains: false gives enabled, true gives
            // disabled.
            loadMoreController.setLoadMoreEnabled(!isAllDataLoaded);
        }
    }

    public void showLoadingHint() {
        if (stateHelper != null) {
            stateHelper.showLoadingWithText("正在加载中...");
        }
    }

    //主动刷新失败
    public void onRefreshFailed() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // The toast is shown even when no refresh layout was set.
        ToastUtil.show("刷新失败");
    }

    //分页加载失败
    public void onPageLoadFailed(int pageIndex) {
        if (stateHelper != null) {
            // Page 1 failing means the list is empty, so an error view with a retry is shown; for
            // example, page 3 failing only re-enables load-more so the next scroll to the end
            // tries again.
            if (pageIndex == 1) {
                // 第1页加载失败时，直接显示加载失败结果
                stateHelper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerViewHelper.this.loadIfEmpty();
                    }
                });
            } else if (loadMoreController != null) {
                // 翻页由LoadMoreWrapper接管失败过程
                loadMoreController.setLoadMoreEnabled(true);
            }
        }
    }

    public static int getListLayoutRes() {
        return ResourceHelper.LayoutRes.xwFragmentCommonList;
    }

    /**
     * <p>创建布局管理者</p>
     */
    public static RecyclerView.LayoutManager createLayoutManager(boolean isVertical) {
        // Built with the application context rather than the activity, so it can be created before
        // an activity is at hand.
        LinearLayoutManager layoutManager = new LinearLayoutManager(SdkRuntime.getAppContext());
        layoutManager.setOrientation(isVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }
}
