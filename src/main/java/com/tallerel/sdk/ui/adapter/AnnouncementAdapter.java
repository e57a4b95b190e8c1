/*
 * Binds announcement entries to rows of a recycler list. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which forward to createHolder and bindViewHolder. The holder looks up its four
 * text views once, and each bind then fills them from the AnnouncementInfo at that position. It
 * shows the top and new badges only when their flags equal 1, and prints the insert time as a
 * date.
 */
package com.tallerel.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.entity.AnnouncementInfo;

import java.text.SimpleDateFormat;

public class AnnouncementAdapter extends BaseRecyclerAdapter {

    /**
     * One formatter is shared by every bind. It prints only year, month and day, in the device's
     * default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AnnouncementViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public AnnouncementViewHolder createHolder(ViewGroup parent, int viewType) {
        return new AnnouncementViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceHelper.LayoutRes.xwItemAnnouncementList, parent, false));
    }

    public void bindViewHolder(AnnouncementViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        AnnouncementInfo entity = (AnnouncementInfo) getDataAtIndex(position);

        // A null entry skips all four views, so the row keeps whatever a previous binding of this
        // recycled holder set.
        if (entity != null) {
            holder.tagView.setVisibility(entity.getTop() == 1 ? View.VISIBLE : View.GONE);
            holder.newView.setVisibility(entity.getNew() == 1 ? View.VISIBLE : View.GONE);
            // Concatenating with an empty string turns a null title into the text "null" rather
            // than passing null to setText.
            holder.titleView.setText("" + entity.getTitle());
            // insert time is in seconds
            holder.timeView.setText(dateFormat.format(Long.valueOf(entity.getInsertTime() * 1000L)));
        }
    }

    public class AnnouncementViewHolder extends RecyclerView.ViewHolder {

        TextView tagView;
        TextView newView;
        TextView titleView;
        TextView timeView;

        AnnouncementViewHolder(View itemView) {
            super(itemView);

            tagView = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwTvTop);
            titleView = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwTvTitle);
            newView = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwTvNew);
            timeView = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwTvTime);
        }
    }
}
