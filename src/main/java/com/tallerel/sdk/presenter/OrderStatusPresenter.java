/*
 * Checks a payment order's outcome after a fixed wait and updates the current user from the reply.
 * requestOrderStatus posts background message 16 with the order id. The handler shows processing,
 * sleeps three seconds, and queries the order with the stored user name and token. On success with
 * user info, it replaces the current user and broadcasts USER_INFO_CHANGED, which
 * UserInfoChangePresenter listens for. The view then receives the success details, onOrderFailed
 * when the reply is flagged as processing, or an error message, each through runOnUiThread.
 */
package com.tallerel.sdk.presenter;

import android.content.Intent;
import android.os.Message;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.OrderQueryRequest;

public class OrderStatusPresenter extends BaseWorkerPresenter<OrderStatusPresenter.OrderStatusView> {

    public OrderStatusPresenter(OrderStatusView view) {
        super(view);
    }

    public void requestOrderStatus(String orderid) {
        Message msg = obtainBackgroundMessage();
        msg.what = 16;
        // A null id is sent as "", so the String check in the handler passes and the query runs
        // with an empty id.
        msg.obj = (orderid == null) ? "" : orderid;
        msg.sendToTarget();
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);

        switch (msg.what) {
            case 16:
                // If obj is not a String, handling ends without any view call.
                if (msg == null || !(msg.obj instanceof String))
                    return;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showProcessing();
                    }
                });

                try {
                    // Blocks the handler thread for 3000 ms before the query. An interrupt only
                    // prints the stack trace, and the query then proceeds immediately.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String orderid = (String) msg.obj;
                String username = UserAccessor.getUserName();
                String token = UserAccessor.getToken();
                final OrderQueryRequest task = new OrderQueryRequest().queryOrder(orderid, username, token);
                if (task.isSuccess()) {
                    UserInfo userInfo = task.getUserInfo();
                    // The current user is replaced and the broadcast sent only when the reply
                    // carries user info; the view is told of success either way.
                    if (userInfo != null) {
                        UserAccessor.setCurrentUser(userInfo);
                        Intent intent = new Intent("com.tallerel.sdk.USER_INFO_CHANGED");
                        BroadcastUtil.sendBroadcast(intent);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onOrderSuccess(task.getState(), task.getMoney(), task.getTimeString(), task.getMessage());
                        }
                    });
                } else {
                    // A failed reply flagged as processing goes to onOrderFailed with no message;
                    // any other failure shows the request's message.
                    if (task.isProcessing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.onOrderFailed();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.showError(task.getMessage());
                            }
                        });
                    }
                }
                break;
        }
    }

    public interface OrderStatusView {

        void showProcessing();

        void showError(String message);

        void onOrderSuccess(int state, int money, String timeString, String message);

        void onOrderFailed();
    }
}
