/*
 * Lists gifts through BaseListPresenter's paging and also loads a single gift's details.
 * requestPage is the page loader the base class calls. A detail load goes to the background
 * handler as message 17 with the gift id, and a successful result returns to the UI thread as
 * message 1 carrying the GiftInfo.
 */
package com.tallerel.sdk.presenter;

import android.os.Message;

import com.tallerel.sdk.common.base.BaseListPresenter;
import com.tallerel.sdk.common.entity.GiftInfo;
import com.tallerel.sdk.common.entity.PageResult;
import com.tallerel.sdk.net.request.GiftListRequest;
import com.tallerel.sdk.net.request.GiftRequest;

public class GiftDetailPresenter extends BaseListPresenter<GiftDetailPresenter.GiftDetailView, GiftInfo> {

    public GiftDetailPresenter(GiftDetailView view) {
        super(view);
    }

    @Override
    protected PageResult<GiftInfo> requestPage(int pageIndex, String lastId) {
        GiftListRequest task = new GiftListRequest().fetchGifts(pageIndex, lastId, getPageSize());
        // A failed request yields null instead of a page.
        return task.isSuccess() ? task.getListInfo() : null;
    }

    public void loadGiftDetail(String giftId) {
        Message message = obtainBackgroundMessage();
        message.what = 17;
        message.obj = giftId;
        sendBackgroundMessage(message);
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);

        switch (msg.what) {

            // Message 1 is posted with a GiftInfo by the message 17 success branch below.
            case 1:
                GiftInfo giftInfo = (GiftInfo) msg.obj;
                mView.onGiftLoaded(giftInfo);
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);

        switch (msg.what) {
            case 17:
                String giftId = (String) msg.obj;

                GiftRequest task = new GiftRequest().requestGift(giftId);
                if (task.isSuccess()) {
                    Message message = obtainUiMessage();
                    message.what = 1;
                    message.obj = task.getGiftInfo();
                    sendUiMessage(message);
                } else {
                    // On failure the view's onGiftLoaded is not called; only the request's message
                    // is shown through showToast.
                    showToast(task.getMessage());
                }
                break;
        }
    }

    public interface GiftDetailView extends BaseListPresenter.ListViewCallback<GiftInfo> {
        void onGiftLoaded(GiftInfo giftInfo);
    }
}
