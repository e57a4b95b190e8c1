/*
 * Decorates a RecyclerView adapter with header views, an empty-state row and a trailing footer,
 * mapping outer positions onto the inner adapter. The layout is headers first, then either one
 * empty row or the inner items, then at most one footer whose type depends on loadMoreEnabled.
 * attachTo installs the wrapper and a scroll listener that asks the LoadMoreListener for more when
 * the footer is the last visible row. The loading flag blocks repeat requests until
 * setLoadMoreEnabled clears it.
 */
package com.tallerel.sdk.ui.widget.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallerel.sdk.common.app.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 给列表适配器加上头部、空布局及加载更多的尾部
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMoreController {

    //自身的布局类型，避开内部适配器的类型
    private static final int TYPE_EMPTY = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_NO_MORE = Integer.MIN_VALUE + 2;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 3;

    private RecyclerView.Adapter inner;
    private List<View> headerViews = new ArrayList<>();
    private View emptyView;
    private String emptyTips;
    private boolean showLoadMore;
    private boolean showNoMore;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private LoadMoreListener listener;

    private LoadMoreWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Every inner change, whatever its range, becomes a full refresh, because the inner count
        // also decides whether the empty row and the footer appear.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            //头部使位置错开，范围变化时整体刷新
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public static LoadMoreWrapper wrap(RecyclerView.Adapter inner) {
        return new LoadMoreWrapper(inner);
    }

    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
    }

    public void setShowNoMore(boolean showNoMore) {
        this.showNoMore = showNoMore;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * 设置到RecyclerView上，滑动到尾部时加载更多
     */
    public LoadMoreController attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // This check only works with a LinearLayoutManager or a subclass such as
                // GridLayoutManager; other layout managers never trigger loading.
                if (getItemViewType(getItemCount() - 1) == TYPE_FOOTER && listener != null && !loading
                        && rv.getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() == getItemCount() - 1) {
                    // Set before the listener is called, so further scroll events during the load
                    // are ignored until setLoadMoreEnabled resets it.
                    loading = true;
                    listener.onLoadMore(new LoadMoreEvent());
                }
            }
        });
        return this;
    }

    @Override
    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    @Override
    public void setEmptyTips(String tips) {
        emptyTips = tips;
        notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Calling this ends the current load either way. true allows the next request; false
        // switches the footer to the no-more row when showNoMore is set.
        loading = false;
        notifyDataSetChanged();
    }

    private boolean isEmptyShown() {
        return inner.getItemCount() == 0 && (emptyView != null || emptyTips != null);
    }

    private boolean isFooterShown() {
        // The footer needs at least one inner item. Example: with loadMoreEnabled true and
        // showLoadMore false, no footer appears even when items exist.
        return inner.getItemCount() > 0 && (loadMoreEnabled ? showLoadMore : showNoMore);
    }

    @Override
    public int getItemCount() {
        // Example: two headers, ten inner items and a footer give 13. Two headers, no items and
        // empty tips give 3, since the footer never shows on an empty list.
        return headerViews.size() + (isEmptyShown() ? 1 : inner.getItemCount()) + (isFooterShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Each header gets its own type. With two headers the types are TYPE_HEADER and
            // TYPE_HEADER + 1, and onCreateViewHolder maps each type back to its list index.
            return TYPE_HEADER + position;
        }
        position -= headerViews.size();
        if (isEmptyShown()) {
            // While the empty row is shown there is exactly one position after the headers, so no
            // further index check is needed.
            return TYPE_EMPTY;
        }
        if (position < inner.getItemCount()) {
            return inner.getItemViewType(position);
        }
        return loadMoreEnabled ? TYPE_FOOTER : TYPE_NO_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            view = headerViews.get(viewType - TYPE_HEADER);
        } else if (viewType == TYPE_FOOTER) {
            view = inflater.inflate(ResourceHelper.LayoutRes.xwViewFooterBase, parent, false);
        } else if (viewType == TYPE_NO_MORE) {
            view = inflater.inflate(ResourceHelper.LayoutRes.xwViewFooterBaseNoMore, parent, false);
        } else if (viewType == TYPE_EMPTY && emptyView != null) {
            view = emptyView;
        } else if (viewType == TYPE_EMPTY) {
            view = inflater.inflate(ResourceHelper.LayoutRes.xwViewLoadEmpty, parent, false);
            ((TextView) view.findViewById(ResourceHelper.IdRes.tvEmptyTips)).setText(emptyTips);
        } else {
            return inner.onCreateViewHolder(parent, viewType);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: with one header, outer position 3 binds inner index 2. Header, empty and footer
        // positions fall outside the inner range and are skipped, so those rows are never rebound.
        int index = position - headerViews.size();
        if (!isEmptyShown() && index >= 0 && index < inner.getItemCount()) {
            inner.onBindViewHolder(holder, index);
        }
    }
}
