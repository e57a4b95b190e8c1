/*
 * Shows a dropdown of saved user accounts in a PopupWindow that holds a RecyclerView backed by a
 * UserAdapter. The constructor builds the view and registers the popup as the adapter's row-click
 * and delete listener. Those two callbacks are forwarded to one optional AccountPopupListener.
 * Rows appear only after setAccounts, which refills the adapter, resizes the popup and refreshes
 * the list.
 */
package com.tallerel.sdk.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.ui.adapter.UserAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccountsPopup extends PopupWindow implements BaseRecyclerAdapter.OnItemClickListener, UserAdapter.OnDeleteUserListener {

    public interface AccountPopupListener {
        void onAccountSelected(int position, UserInfo userInfo);

        void onAccountDeleted(int position, UserInfo userInfo);
    }

    /**
     * Starts as an empty list, so a first call of setAccounts(null) shows an empty popup instead
     * of failing.
     */
    private List<UserInfo> accounts = new ArrayList<>();
    private RecyclerView recyclerView;
    private UserAdapter adapter;
    public AccountsPopup.AccountPopupListener listener;
    private Activity activity;

    public AccountsPopup(Activity activity, int userType) {
        this.activity = activity;

        View contentView = LayoutInflater.from(activity).inflate(ResourceHelper.LayoutRes.xwPopLoginAccounts, null, false);
        recyclerView = (RecyclerView) contentView.findViewById(ResourceHelper.IdRes.xwRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new UserAdapter(userType);
        adapter.setItemClickListener(this);
        adapter.setOnDeleteUserListener(this);
        recyclerView.setAdapter(adapter);

        setContentView(contentView);
        setFocusable(true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup can close it. Colour 0 keeps that background invisible.
        ColorDrawable cd = new ColorDrawable(0);
        setBackgroundDrawable(cd);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    public void setAccounts(List<UserInfo> userInfos) {
        // A null argument keeps the list already held, so the adapter is refilled with the
        // previous accounts.
        if (userInfos != null) {
            accounts = userInfos;
        }

        adapter.clearDatas();
        adapter.addDatas(accounts);

        // More than five accounts caps the height at 170dp so the list scrolls inside it. For
        // example, 6 accounts give 170dp, while 5 or fewer wrap their content.
        setHeight(accounts.size() > 5 ? DeviceInfo.dpToPx(170.0F) : ViewGroup.LayoutParams.WRAP_CONTENT);
        // 通知adapter数据改变
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(int position, Object item) {
        // The cast assumes every adapter item is a UserInfo.
        notifyItemClicked(position, (UserInfo) item);
    }

    /**
     * Can also be called directly, and does nothing while no listener is set.
     */
    public void notifyItemClicked(int position, UserInfo itemInfo) {
        if (listener != null) {
            listener.onAccountSelected(position, itemInfo);
        }
    }

    @Override
    public void onDeleteUser(int position, UserInfo userInfo) {
        if (listener != null) {
            listener.onAccountDeleted(position, userInfo);
        }
    }

    public void setListener(AccountsPopup.AccountPopupListener listener) {
        this.listener = listener;
    }

}
