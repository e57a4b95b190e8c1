/*
 * Lists saved accounts, one name per row with a delete icon. The login type given to the
 * constructor decides whether rows show phone numbers or user names. A tap on the delete icon is
 * passed, with the row index and its UserInfo, to whichever OnDeleteUserListener was set last.
 */
package com.tallerel.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.user.UserInfo;

public class UserAdapter extends BaseRecyclerAdapter {

    private int loginType;
    private OnDeleteUserListener deleteListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((UserViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public UserAdapter(int loginType) {
        this.loginType = loginType;
    }

    public UserViewHolder createHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceHelper.LayoutRes.xwItemPopLoginAccounts, parent, false));
    }

    public void bindViewHolder(UserViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Only the last row hides its divider, so with a single account that one row shows none.
        holder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        UserInfo entity = (UserInfo) getDataAtIndex(position);
        // A null entry skips the name, tag and listener, leaving whatever a previous binding of
        // this holder set.
        if (entity != null) {
            // login type 1 shows the phone number
            holder.nameView.setText("" + (loginType == 1 ? entity.getPhone() : entity.getUserName()));
            // The position is stored as an Integer tag, so the click handler reads the index from
            // the most recent bind of this holder.
            holder.deleteButton.setTag(Integer.valueOf(position));
            // A new listener is attached on every bind, replacing the one from the holder's
            // previous row.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    // With no registered listener the tap does nothing. The field is read at click
                    // time, so setOnDeleteUserListener may be called before or after binding.
                    if (deleteListener != null) {
                        deleteListener.onDeleteUser(pos, (UserInfo) getDataAtIndex(pos));
                    }
                }
            });
        }
    }

    public void setOnDeleteUserListener(OnDeleteUserListener listener) {
        deleteListener = listener;
    }

    public interface OnDeleteUserListener {

        void onDeleteUser(int position, UserInfo entity);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView deleteButton;
        View divider;

        UserViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(ResourceHelper.IdRes.xwTv);
            deleteButton = (ImageView) itemView.findViewById(ResourceHelper.IdRes.xwIvDelete);
            divider = itemView.findViewById(ResourceHelper.IdRes.xwViewDivider);
        }
    }
}
