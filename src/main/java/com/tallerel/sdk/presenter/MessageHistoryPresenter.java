/*
 * Supplies pages of message history to BaseListPresenter. It uses the same list request as
 * MessageListPresenter but with OPT_TYPE_ALTERNATE. A null or failed request yields null in place
 * of a page, and the view interface adds nothing to the base list callback.
 */
package com.tallerel.sdk.presenter;

import com.tallerel.sdk.common.base.BaseListPresenter;
import com.tallerel.sdk.common.entity.MessageInfo;
import com.tallerel.sdk.common.entity.PageResult;
import com.tallerel.sdk.net.request.MessageListRequest;

public class MessageHistoryPresenter extends BaseListPresenter<MessageHistoryPresenter.MessageHistoryView, MessageInfo> {

    public MessageHistoryPresenter(MessageHistoryView view) {
        super(view);
    }


    @Override
    protected PageResult<MessageInfo> requestPage(int pageIndex, String lastId) {
        MessageListRequest task = new MessageListRequest().fetchMessages(pageIndex, lastId, getPageSize(), MessageListRequest.OPT_TYPE_ALTERNATE);
        return (task != null && task.isSuccess()) ? task.getListInfo() : null;
    }

    public interface MessageHistoryView extends ListViewCallback<MessageInfo> {

    }
}
