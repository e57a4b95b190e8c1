/*
 * Base RecyclerView adapter. It owns an untyped item list, counts how many pages have been loaded,
 * and sends item clicks to an optional listener. The refresh and load-more methods update the list
 * and page count together and redraw the list; the smaller mutators leave notification to the
 * caller.
 */
package com.tallerel.framework.base;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据和已加载的页数，处理条目点击
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> data = new ArrayList<>();
    private int pageIndex;
    private OnItemClickListener listener;

    public interface OnItemClickListener<M> {
        void onItemClicked(int position, M itemInfo);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click handler keeps the position from bind time. After items move without a rebind,
        // a click can report the item now at that old index, or null if the list has shrunk.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(position, getDataAtIndex(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Object getDataAtIndex(int index) {
        // Out-of-range indexes give null rather than an exception.
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    /**
     * 返回条目的业务id，子类重写
     */
    protected String getItemId(Object data) {
        return null;
    }

    /**
     * A linear scan that returns the first match, or -1. With the default getItemId, which returns
     * null, TextUtils.equals(null, null) is true, so a null id matches index 0 whenever the list
     * is not empty.
     */
    public int getIndexById(String id) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(id, getItemId(data.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Invalid indexes are ignored, and no change notification is sent.
     */
    public void updateData(int index, Object info) {
        if (index >= 0 && index < data.size()) {
            data.set(index, info);
        }
    }

    /**
     * 替换全部数据（第一页）
     */
    public void refreshAllData(List list) {
        data.clear();
        addDatas(list);
        pageIndex = 1;
        notifyDataSetChanged();
    }

    /**
     * 追加下一页数据
     */
    public void showMoreData(List list) {
        addDatas(list);
        // Example: refreshAllData sets the page to 1 and two showMoreData calls make it 3, so
        // getNextPageIndex gives 4. The count also goes up when the list passed in is null.
        pageIndex++;
        notifyDataSetChanged();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getNextPageIndex() {
        return pageIndex + 1;
    }

    /**
     * This neither resets pageIndex nor notifies the adapter.
     */
    public void clearDatas() {
        data.clear();
    }

    public void addDatas(List list) {
        if (list != null) {
            data.addAll(list);
        }
    }
}
