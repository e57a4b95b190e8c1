/*
 * Binds service messages to rows showing a time and HTML-rendered content, plus a detail link when
 * the message carries a JumpInfo. In that case the jump row and the detail view are shown, and the
 * detail view takes the JumpInfo as its tag and reports taps to the listener given to the
 * constructor. Otherwise both views are hidden.
 */
package com.tallerel.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.entity.JumpInfo;
import com.tallerel.sdk.common.entity.MessageInfo;
import com.tallerel.sdk.ui.widget.LinkTextView;

public class SimpleMessageAdapter extends BaseRecyclerAdapter {

    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SimpleMessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public SimpleMessageAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SimpleMessageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SimpleMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceHelper.LayoutRes.xwItemServiceMsg, parent, false));
    }

    public void bindViewHolder(SimpleMessageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        MessageInfo entity = (MessageInfo) getDataAtIndex(position);
        holder.timeView.setText(entity.getTimeString());
        // Empty or null content clears the text instead of reaching Html.fromHtml. The explicit
        // empty string also wipes what a recycled holder showed before.
        if (!TextUtils.isEmpty(entity.getContent())) {
            holder.contentView.setText(Html.fromHtml(entity.getContent()));
        } else {
            holder.contentView.setText("");
        }

        JumpInfo jumpInfo = entity.getJumpInfo();
        if (jumpInfo != null) {
            holder.jumpContainer.setVisibility(View.VISIBLE);
            holder.moreView.setVisibility(View.VISIBLE);
            // The listener receives only the tapped view, so the tag is how it reaches this
            // message's JumpInfo.
            holder.moreView.setTag(jumpInfo);
            holder.moreView.setOnClickListener(clickListener);
        } else {
            // Hiding is enough here: a view that is gone receives no taps, so a tag and listener
            // left by a previous binding stay inert.
            holder.jumpContainer.setVisibility(View.GONE);
            holder.moreView.setVisibility(View.GONE);
        }
    }

    public class SimpleMessageViewHolder extends RecyclerView.ViewHolder {

        private TextView timeView;
        private LinkTextView contentView;
        private View jumpContainer;
        private TextView moreView;

        SimpleMessageViewHolder(View itemView) {
            super(itemView);

            timeView = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwTvTime);
            contentView = (LinkTextView) itemView.findViewById(ResourceHelper.IdRes.xwTvMsg);
            // The jump row is the view found under the xwViewLine id, and it is shown and hidden
            // together with the detail view.
            jumpContainer = itemView.findViewById(ResourceHelper.IdRes.xwViewLine);
            moreView = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwTvDetail);
        }
    }
}
