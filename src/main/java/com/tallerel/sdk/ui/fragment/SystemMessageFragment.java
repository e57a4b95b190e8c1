/*
 * Shows a message list with a header row summarising the latest system message, built on
 * BaseListFragment with a MessageListPresenter. The presenter reports the header through
 * onSysMsgState and list pages through showRefreshData and showMoreData. The first message of the
 * handled page is marked read at once when PersonalMsgActivity is the current activity. Otherwise
 * its time is kept in pendingMessageId and marked when the fragment next becomes visible to the
 * user. Header taps mark the system message read and open the service-message screen; list items
 * and their tagged views go through JumpHelper.
 */
package com.tallerel.sdk.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.framework.helper.ActivityHolder;
import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseListFragment;
import com.tallerel.sdk.common.entity.JumpInfo;
import com.tallerel.sdk.common.entity.MessageInfo;
import com.tallerel.sdk.common.entity.SysMsgStateInfo;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.presenter.MessageListPresenter;
import com.tallerel.sdk.ui.activity.PersonalMsgActivity;
import com.tallerel.sdk.ui.adapter.MessageAdapter;

import java.util.List;

public class SystemMessageFragment extends BaseListFragment<MessageListPresenter, MessageInfo> implements MessageListPresenter.MessageListView {
    private ImageView statusIcon;
    private TextView titleText;
    private TextView subtitleText;

    private SysMsgStateInfo sysMsgState;
    /**
     * Holds the time value of a message, which is what markMessageRead receives. A null value
     * means nothing is waiting.
     */
    private Long pendingMessageId;

    public static SystemMessageFragment newInstance() {
        SystemMessageFragment fragment = new SystemMessageFragment();
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        // Delegates to createPresenter, which is public and overridable.
        return createPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Marks the held message once and then clears it, so later visibility changes do not
        // repeat the call.
        if(isVisibleToUser && pendingMessageId != null){
            AppConfig.getInstance().markMessageRead(pendingMessageId);
            pendingMessageId = null;
        }
    }

    @Override
    protected View createHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The header is inflated without a parent and wired up here, so statusIcon, titleText and
        // subtitleText exist only after the base class calls this method.
        View view = inflater.inflate(ResourceHelper.LayoutRes.xwViewHeaderMessage, null);

        statusIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvRedDot);
        subtitleText  = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvTime);
        titleText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvMsg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The red dot is hidden immediately. The read mark uses the state's time and is
               // skipped when no state has arrived yet.
               statusIcon.setVisibility(View.GONE);
                if(sysMsgState != null) {
                    AppConfig.getInstance().markSysMsgRead(sysMsgState.getTime());
                }
                navigateToMessages();
            }
        });
        return view;
    }

    public MessageListPresenter createPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new MessageAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is cast straight to JumpInfo, so every view using this listener must
                // carry a JumpInfo tag or none.
                JumpInfo jumpInfo = (JumpInfo)view.getTag();
                jump(jumpInfo);
            }
        });
    }

    @Override
    public void onItemClicked(int position, MessageInfo o) {
        openMessage(position, o);
    }

    public void openMessage(int position, MessageInfo itemInfo) {
    	// Items without jump info do nothing when tapped.
    	if (itemInfo.getJumpInfo() != null) {
            jump(itemInfo.getJumpInfo());
        }
    }

    @Override
    protected String getEmptyText() {
        return "暂无消息";
    }

    @Override
    public void onSysMsgState(SysMsgStateInfo sysMsgStateInfo) {
        sysMsgState = sysMsgStateInfo;
        // State 1 shows the red dot; any other value hides it. A null state shows placeholder text
        // with an empty subtitle.
        if(sysMsgState != null) {
            titleText.setText(sysMsgStateInfo.getTitle());
            subtitleText.setText(sysMsgStateInfo.getTimeString());
            statusIcon.setVisibility(sysMsgStateInfo.getState() == 1 ? View.VISIBLE : View.GONE);
        } else {
            titleText.setText("暂无收到服务消息");
            subtitleText.setText("");
            statusIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMoreData(List data, boolean isAllDataLoaded) {
        super.showMoreData(data, isAllDataLoaded);
        // Only a page for which the adapter reports index 1, after the base class has processed
        // it, is used for read tracking.
        if(adapter.getPageIndex() == 1) {
            handleMessages(data);
        }
    }

    @Override
    public void showRefreshData(List data, boolean isAllDataLoaded) {
        super.showRefreshData(data, isAllDataLoaded);
        // Every refresh passes its data on for read tracking.
        handleMessages(data);
    }

    private void handleMessages(List<MessageInfo> data) {
        // Only the first item of a non-empty page is considered. An empty or null page leaves any
        // pending value unchanged.
        if(data != null && data.size() > 0) {
            MessageInfo messageInfo = data.get(0);
            if (ActivityHolder.getInstance().getCurrentActivity() instanceof PersonalMsgActivity) {
                // 当前正在消息列表页面 设置已读
                AppConfig.getInstance().markMessageRead(messageInfo.getTime());
            } else {
                // 暂存 切换到Fragment才标记为已读
                pendingMessageId = messageInfo.getTime();
            }
        }
    }

    /**
     * Protected hooks so subclasses can change where items and the header lead.
     */
    protected void jump(JumpInfo jumpInfo) {
        JumpHelper.jump(jumpInfo);
    }

    protected void navigateToMessages() {
        JumpHelper.openServiceMsg();
    }
}
