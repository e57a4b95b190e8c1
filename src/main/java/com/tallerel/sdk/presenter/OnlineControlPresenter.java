/*
 * A process-wide singleton that polls an online-control service for the logged-in user and reacts
 * on the UI thread. On the LOGIN_SUCCESS broadcast it waits 2 seconds (UI message 258), may open
 * identity collection and phone binding screens, and starts or stops polling from the ID config.
 * Background message 513 runs the request; a successful result comes back as UI message 257, which
 * may open OnlineControlActivity and schedules the next 513. That next check runs after the
 * server's interval in seconds, or after five minutes by default. A failed request also retries
 * after five minutes, while a logged-out user stops the loop.
 */
package com.tallerel.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.OnlineControlRequest;
import com.tallerel.sdk.ui.activity.BindPhoneAfterLoginTipActivity;
import com.tallerel.sdk.ui.activity.IdentityCollectActivity;
import com.tallerel.sdk.ui.activity.OfflineForceActivity;
import com.tallerel.sdk.ui.activity.OnlineControlActivity;
import com.tallerel.sdk.ui.activity.OnlineControlIdentityActivity;

import java.util.ArrayList;

public class OnlineControlPresenter extends BaseWorkerPresenter {
    private static OnlineControlPresenter instance;

    private OnlineControlPresenter() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static OnlineControlPresenter getInstance() {
        if (instance == null) {
            instance = new OnlineControlPresenter();
        }
        return instance;
    }

    public void init() {
    }

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            // 257: online control result
            case 257:
                boolean isRequested = false;
                if (msg.obj != null && msg.obj instanceof OnlineControlRequest.OnlineControlResponse) {
                    OnlineControlRequest.OnlineControlResponse resp = (OnlineControlRequest.OnlineControlResponse) msg.obj;
                    if (resp != null) {
                        // The control screen opens only when none of the four related screens is
                        // active, so repeated polls do not stack copies of it.
                        if (resp.getFcmType() > 0 && !OnlineControlActivity.active &&
                                !OnlineControlIdentityActivity.active && !OfflineForceActivity.active &&
                                !IdentityCollectActivity.isActive) {
                            Context context = SdkRuntime.getAppContext();
                            Intent intent = new Intent(context, OnlineControlActivity.class);
                            intent.putExtra("key_onlinecontrolresponse", resp);
                            // NEW_TASK is required because the activity is started from the
                            // application context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        // Uses the server interval, in seconds; for example, fcmInterval 60
                        // schedules the next check in 60000 ms.
                        if (resp.getFcmState() == 1 && resp.getFcmInterval() > 0) {
                            sendEmptyBackgroundMessageDelayed(513, resp.getFcmInterval() * 1000);
                            isRequested = true;
                        }
                    }
                }
                if (!isRequested) {
                    // Reached when the response is missing or gives no usable interval, so polling
                    // continues every 300000 ms (five minutes).
                    sendEmptyBackgroundMessageDelayed(513, 300000L);
                }
                break;
            // 258: delayed handling after login succeeded
            case 258:
                IdConfigInfo idConfigInfo = SdkConfigHolder.getInstance().getIdConfig();
                UserInfo userInfo = UserAccessor.getCurrentUser();
                // Skipped when the user is already identity-registered (getIsIdentityReg() is 1).
                if (userInfo != null && userInfo.getIsIdentityReg() != 1 && idConfigInfo != null) {
                    int realNameLoginAfter = idConfigInfo.getRealNameLoginAfter();
                    // 1 opens optional collection and 2 forced collection (force_collect true);
                    // any other value opens nothing.
                    if (realNameLoginAfter == 1 || realNameLoginAfter == 2) {
                        Context context = SdkRuntime.getAppContext();
                        if (context != null) {
                            Intent intent = new Intent(context, IdentityCollectActivity.class);
                            intent.putExtra("curr_userinfo", userInfo);
                            intent.putExtra("force_collect", realNameLoginAfter == 2);
                            intent.putExtra("identity_tips", idConfigInfo.getRealNameLoginAfterTip());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
                //开启间隔请求
                if (idConfigInfo != null && idConfigInfo.getFcmState() == 1 && idConfigInfo.getFcmInterval() > 0) {
                    // Restarting clears any pending 513 first, so a repeated login does not start
                    // a second polling loop; otherwise pending checks are dropped and polling
                    // stops.
                    restartOnlineCheck();
                } else {
                    removeBackgroundMessages(513);
                }
                //登陆后是否绑定手机
                if (idConfigInfo != null && idConfigInfo.getBindPhoneLoginAfter() != 0
                        && UserAccessor.getCurrentUser() != null && TextUtils.isEmpty(UserAccessor.getPhone())) {
                    Context context = SdkRuntime.getAppContext();
                    if (context != null) {
                        Intent intent = new Intent(context, BindPhoneAfterLoginTipActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            // 513: online check request
            case 513:
                String userName = UserAccessor.getUserName();
                // When logged out or the name is empty, no request is made and nothing is
                // rescheduled, so polling stays stopped until restartOnlineCheck runs again.
                if (UserAccessor.isLoggedIn() && !TextUtils.isEmpty(userName)) {
                    OnlineControlRequest onlineTask = new OnlineControlRequest().fetchOnlineControl(userName);
                    if (onlineTask.isSuccess()) {
                        Message onlineMsg = obtainUiMessage();
                        onlineMsg.what = 257;
                        // A null control result here still reaches case 257, which then falls back
                        // to the five-minute schedule.
                        onlineMsg.obj = onlineTask.getOnlineControl();
                        onlineMsg.sendToTarget();
                    } else {
                        // A failed request retries after five minutes instead of stopping the
                        // loop.
                        sendEmptyBackgroundMessageDelayed(513, 300000L);
                    }
                }
                break;
        }
    }

    /**
     * <p>重新开始在线检测</p>
     */
    private synchronized void restartOnlineCheck() {
        removeBackgroundMessages(513);
        sendEmptyBackgroundMessage(513);
    }

    @Override
    protected void setupActions(ArrayList actions) {
        super.setupActions(actions);
        // Registering the action is what makes handleBroadcast receive the login event.
        actions.add("com.tallerel.sdk.LOGIN_SUCCESS");
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        if (TextUtils.equals("com.tallerel.sdk.LOGIN_SUCCESS", intent.getAction())) {
            // Post-login handling runs 2000 ms after the broadcast, on the UI handler.
            sendEmptyUiMessageDelayed(258, 2000);
        }
    }
}
