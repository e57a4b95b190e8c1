/*
 * Renders the gift list. Each row shows an icon, a name and a description, plus one action button
 * whose look depends on the gift's status. createHolder builds the holder and also stores the
 * parent's context for later colour lookups, so a bind must follow at least one create.
 * bindViewHolder picks one of three layouts: claimable with a remaining-share bar, claimed with
 * the code shown, or exhausted with a disabled button. Each action button carries its GiftInfo as
 * its tag and reports taps to the listener given to the constructor.
 */
package com.tallerel.sdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.sdk.common.app.ImageLoader;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.common.entity.GiftInfo;

public class GiftAdapter extends BaseRecyclerAdapter {

    /**
     * Set from the parent passed to createHolder, and read in bindViewHolder to resolve colour
     * state lists.
     */
    private Context context;
    private ImageLoader imageLoader;
    private View.OnClickListener clickListener;

    public GiftAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        imageLoader = new ImageLoader();
    }

    /**
     * Keys each item by its gift id for the base adapter.
     */
    @Override
    protected String getItemId(Object data) {
        return getGiftId((GiftInfo) data);
    }

    protected String getGiftId(GiftInfo data) {
        return data.getId();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GiftViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public GiftViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflation uses the SDK's runtime context, while the stored context field comes from the
        // parent.
        return new GiftViewHolder(LayoutInflater.from(SdkRuntime.getContext()).inflate(ResourceHelper.LayoutRes.xwItemGiftList, parent, false));
    }

    public void bindViewHolder(GiftViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        GiftInfo entity = (GiftInfo) getDataAtIndex(position);
        // The default icon drawable is passed in both drawable slots of displayImage, alongside
        // the gift's icon URL.
        imageLoader.displayImage(holder.iconView, ResourceHelper.DrawableRes.xwImgDefaultIcon, ResourceHelper.DrawableRes.xwImgDefaultIcon, entity.getIconUrl());
        holder.titleView.setText(entity.getName());
        holder.descText.setText(entity.getContent());

        // A status other than 1, 2 or 3 matches no case. The button, code and progress views then
        // keep whatever a previous binding of this recycled holder set.
        switch (entity.getStatus()) {
            case 1:// 抢 可点击
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText("领取");
                holder.actionButton.setBackgroundResource(ResourceHelper.DrawableRes.xwSelectorBgLoginBtn);
                holder.actionButton.setTextColor(context.getResources().getColorStateList(ResourceHelper.ColorRes.xwCommonWhite));
                holder.codeLayout.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                // The bar shows the remaining share as a whole percent. For example, 30 left of
                // 120 gives 30 * 100.0 / 120 = 25.0, truncated to 25 and shown as "25%". A total
                // of zero yields infinity or NaN, which the int cast turns into Integer.MAX_VALUE
                // or 0.
                int i = (int) (entity.getRemainCount() * 100.0F / entity.getTotalCount());
                holder.progressBar.setProgress(i);
                holder.progressText.setText(String.format("%d%%", i));
                break;
            case 2: // 领取 可点击
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText("复制");
                holder.actionButton.setTextColor(context.getResources().getColorStateList(ResourceHelper.ColorRes.xwCommonWhite));
                holder.actionButton.setBackgroundResource(ResourceHelper.DrawableRes.xwSelectorBgLoginBtn);
                // A claimed gift hides the progress row and shows its code instead.
                holder.codeLayout.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.GONE);
                holder.codeText.setText(entity.getCode());
                break;
            case 3: // 已领完
                // An exhausted gift disables and greys the button, yet still draws the
                // remaining-share bar with the same formula as status 1.
                holder.actionButton.setEnabled(false);
                holder.actionButton.setText("已领完");
                holder.actionButton.setTextColor(context.getResources().getColorStateList(ResourceHelper.ColorRes.xwSelectorGetAuthcodeText));
                holder.actionButton.setBackgroundResource(ResourceHelper.DrawableRes.xwSelectorCommonBtnGrayMore);
                holder.codeLayout.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                int j = (int) (entity.getRemainCount() * 100.0F / entity.getTotalCount());
                holder.progressBar.setProgress(j);
                holder.progressText.setText(String.format("%d%%", j));
                break;
        }

        // Every row except the last shows its divider.
        if (position < getItemCount() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // The shared listener receives only the tapped view, so the tag is how it can reach this
        // row's GiftInfo.
        holder.actionButton.setTag(entity);
        holder.actionButton.setOnClickListener(clickListener);
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {

        private TextView actionButton;
        private ImageView iconView;
        private TextView titleView;
        private ProgressBar progressBar;
        private LinearLayout progressLayout;
        private TextView progressText;
        private LinearLayout codeLayout;
        private TextView codeText;
        private TextView descText;
        private View divider;

        GiftViewHolder(View itemView) {
            super(itemView);

            actionButton = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwBtnGet);
            iconView = (ImageView) itemView.findViewById(ResourceHelper.IdRes.xwIvIcon);
            titleView = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwTvGameName);
            progressBar = (ProgressBar) itemView.findViewById(ResourceHelper.IdRes.xwPbGiftSurplus);
            progressLayout = (LinearLayout) itemView.findViewById(ResourceHelper.IdRes.xwLayoutRemain);
            progressText = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwTvRemain);
            codeLayout = (LinearLayout) itemView.findViewById(ResourceHelper.IdRes.xwLayoutCode);
            codeText = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwCode);
            descText = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwGiftContent);
            divider = itemView.findViewById(ResourceHelper.IdRes.xwViewLine);
        }
    }
}
