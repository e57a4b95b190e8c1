/*
 * Pages the default message list through BaseListPresenter and fetches the system-message state
 * each time page 1 is requested. Page 1 posts background message 17, which requests the state
 * using the stored system-message read time and passes it to the UI thread as message 1 for
 * onSysMsgState. The presenter also registers for the login and logout broadcasts and calls
 * refresh on either one.
 */
package com.tallerel.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.base.BaseListPresenter;
import com.tallerel.sdk.common.entity.MessageInfo;
import com.tallerel.sdk.common.entity.PageResult;
import com.tallerel.sdk.common.entity.SysMsgStateInfo;
import com.tallerel.sdk.net.request.MessageListRequest;
import com.tallerel.sdk.net.request.SysMsgStateRequest;

import java.util.ArrayList;

public class MessageListPresenter extends BaseListPresenter<MessageListPresenter.MessageListView, MessageInfo> {

    public MessageListPresenter(MessageListView view) {
        super(view);
    }

    @Override
    protected PageResult<MessageInfo> requestPage(int pageIndex, String lastId) {

        // Only page 1 queues the state query, so later pages do not update it.
        if (pageIndex == 1) {
            sendEmptyBackgroundMessage(17);
        }

        MessageListRequest task = new MessageListRequest().fetchMessages(pageIndex, lastId, getPageSize(), MessageListRequest.OPT_TYPE_DEFAULT);
        return (task != null && task.isSuccess()) ? task.getListInfo() : null;
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add("com.tallerel.sdk.LOGIN_SUCCESS");
        actions.add("com.tallerel.sdk.LOGOUT_SUCCESS");
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);

        switch (msg.what) {
            case 1:
                SysMsgStateInfo sysMsgState = (SysMsgStateInfo) msg.obj;
                mView.onSysMsgState(sysMsgState);
                break;
        }
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals("com.tallerel.sdk.LOGIN_SUCCESS", action) ||
                TextUtils.equals("com.tallerel.sdk.LOGOUT_SUCCESS", action)) {
            refresh();
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 17:
                // The same saved system-message read time that RedPointPresenter sends as its
                // start time.
                long sTime = AppConfig.getInstance().getSysMsgReadTime();
                SysMsgStateRequest task = new SysMsgStateRequest().fetchSysMsgState(sTime);
                if (task.isSuccess()) {
                    Message message = obtainUiMessage();
                    message.what = 1;
                    message.obj = task.getSysMsgState();
                    sendUiMessage(message);
                } else {
                    // On failure only a toast is shown, and onSysMsgState is not called.
                    showToast(task.getMessage());
                }
                break;
        }
    }

    public interface MessageListView extends ListViewCallback<MessageInfo> {
        void onSysMsgState(SysMsgStateInfo sysmsgState);
    }

}
