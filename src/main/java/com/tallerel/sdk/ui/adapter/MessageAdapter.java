/*
 * Binds personal messages to rows showing a title, a time and HTML content. When a message carries
 * a JumpInfo, the content view becomes clickable, takes the JumpInfo as its tag and reports taps
 * to the listener passed to the constructor. A red marker is also appended before the whole text
 * is parsed as HTML.
 */
package com.tallerel.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.entity.JumpInfo;
import com.tallerel.sdk.common.entity.MessageInfo;
import com.tallerel.sdk.ui.widget.LinkTextView;

public class MessageAdapter extends BaseRecyclerAdapter {

    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public MessageAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceHelper.LayoutRes.xwItemPersonalMsg, parent, false));
    }

    public void bindViewHolder(MessageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        MessageInfo entity = (MessageInfo) getDataAtIndex(position);
        holder.titleView.setText(entity.getTitle());
        holder.timeView.setText(entity.getTimeString());

        // A null content becomes an empty string, so the marker can be appended and fromHtml
        // always receives text.
        String content = entity.getContent() == null ? "" : entity.getContent();
        JumpInfo jumpInfo = entity.getJumpInfo();
        if (jumpInfo != null) {
            holder.contentView.setClickable(true);
            holder.contentView.setTag(jumpInfo);
            holder.contentView.setOnClickListener(clickListener);
            // The marker is appended as markup. It renders in red only because the full string
            // goes through Html.fromHtml below.
            content += " <font color='#c12727'>【点击查看】</font>";
        } else {
            // A recycled holder may still carry an earlier listener and tag. Turning clickable off
            // is what keeps taps from reaching that listener.
            holder.contentView.setClickable(false);
        }
        // The message content itself is parsed as HTML, so any tags inside it are rendered rather
        // than shown literally.
        holder.contentView.setText(Html.fromHtml(content));
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private TextView titleView;
        private TextView timeView;
        private LinkTextView contentView;
        private View divider;

        MessageViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(ResourceHelper.IdRes.xwRlContent);
            titleView = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwTvName);
            timeView = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwTvTime);
            contentView = (LinkTextView) itemView.findViewById(ResourceHelper.IdRes.xwTvMsg);
            divider = itemView.findViewById(ResourceHelper.IdRes.xwViewLine);
        }
    }
}
