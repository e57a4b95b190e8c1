/*
 * Lists service messages through BaseListActivity: MessageHistoryPresenter supplies the data and
 * SimpleMessageAdapter renders the rows. Tapping a row hands its JumpInfo to JumpHelper.
 */
package com.tallerel.sdk.ui.activity;

import android.view.View;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseListActivity;
import com.tallerel.sdk.common.entity.JumpInfo;
import com.tallerel.sdk.common.entity.MessageInfo;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.presenter.MessageHistoryPresenter;
import com.tallerel.sdk.ui.adapter.SimpleMessageAdapter;

/**
 * 服务消息页面
 * 基于 BaseListActivity 实现，使用 BaseRecyclerAdapter 展示消息列表
 */
public class ServiceMsgActivity extends BaseListActivity<MessageHistoryPresenter, MessageInfo> implements MessageHistoryPresenter.MessageHistoryView {


    @Override
    protected void initList() {
        // Base list setup runs first, then the title is set.
        super.initList();
        setTitleText("服务消息");
    }


    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwActivityServerMsgList;
    }
    @Override
    protected String getEmptyText() {
        return "暂无消息";
    }

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    public MessageHistoryPresenter createPresenter() {
        return new MessageHistoryPresenter(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new SimpleMessageAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects a JumpInfo stored as the clicked view's tag; a tag of any other type
                // throws ClassCastException.
                final JumpInfo jumpInfo = (JumpInfo) v.getTag();
                openJump(jumpInfo);
            }
        });
    }

    /**
     * Protected, so a subclass can change where a tapped message leads.
     */
    protected void openJump(JumpInfo jumpInfo) {
        JumpHelper.jump(jumpInfo);
    }
}
