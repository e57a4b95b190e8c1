/*
 * Drives the login, registration, password-reset and saved-account screens for an AccountView. A
 * login runs in steps: startTask records a type and a Bundle, stamps the current time and posts
 * background message 17. The handler for message 17 starts a thread that announces pending, waits
 * three seconds and then runs the network request chosen by type. The time stamp is the shared
 * guard: cancel, clearTimeStamp or a newer startTask changes it, and the thread drops its work at
 * any of three checks once its own stamp no longer matches. Results come back as UI codes 1 to 7,
 * which handleUiMessage maps to view calls.
 */
package com.tallerel.sdk.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.helper.RxHelper;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.LoginRequest;
import com.tallerel.sdk.net.request.PhoneLoginRequest;
import com.tallerel.sdk.net.request.RealNameSubmitRequest;
import com.tallerel.sdk.net.request.RegisterRequest;
import com.tallerel.sdk.net.request.ResetPasswordRequest;
import com.tallerel.sdk.net.request.SessionRequest;
import com.tallerel.sdk.net.request.TokenLoginRequest;

import java.util.ArrayList;
import java.util.List;

public class AccountPresenter extends BaseWorkerPresenter<AccountPresenter.AccountView> {

    public interface AccountView {
        void onLoginPending(int type);
        void onCredentialsReady(String username, String password);
        void onAccountsLoaded(List<UserInfo> accounts, int loginType);
        void onLoginSuccess(int type);
        void onCancelled();
        void onLoginFailed();
        void onTokenExpired();
        void onRegistering();
        void onRegisterSuccess();
        void onRegisterFailed();
        void showResetLoading();
        void onResetFailed();
    }

    private volatile Bundle data;
    /**
     * Meaning of type: 1 is phone plus SMS code, 2 is username plus password, 3 is a saved token
     * and 4 is a real-name submit. These fields are volatile so the login thread sees the values
     * set on the caller's thread.
     */
    private volatile int type;
    /**
     * The stamp of the latest task. A login thread whose captured stamp differs from this value
     * stops.
     */
    private volatile String timeStamp;
    /**
     * name and idcard go out with logins and registration. setIdentity must run before startTask
     * or registerInBackground for them to be included; otherwise login sends null and registration
     * sends "".
     */
    private String name;
    private String idcard;

    public AccountPresenter(AccountView view) {
        super(view);
    }

    public void setIdentity(String name, String idcard) {
        this.name = name;
        this.idcard = idcard;
    }

    public void startTask(int type, Bundle data) {
        this.type = type;
        this.data = data;
        // A fresh stamp makes any thread left from an earlier task stop at its next check.
        this.timeStamp = String.valueOf(System.currentTimeMillis());

        Message msg = obtainBackgroundMessage();
        msg.what = 17;
        msg.obj = timeStamp;
        // Pending 17s are removed first, so only the newest task waits in the queue. A task
        // already being handled is stopped by its stamp instead.
        removeBackgroundMessages(17);
        sendBackgroundMessage(msg);
    }

    public void retry() {
        // Repeats the last type and Bundle with a new stamp. The Bundle is the same object, so a
        // token blanked after expiry stays blank on retry.
        startTask(type, data);
    }

    public int getType() {
        return type;
    }

    public Bundle getData() {
        return data;
    }

    public void clearTimeStamp() {
        timeStamp = "";
    }

    public void cancel() {
        // Clearing the stamp stops a running thread at its next check. UI message 4 then calls
        // onCancelled.
        clearTimeStamp();
        removeBackgroundMessages(17);
        sendEmptyUiMessage(4);
    }

    public void registerInBackground(String userName, String pwd) {
        Message msg = obtainBackgroundMessage();
        msg.what = 18;
        // Joined with ';' here and split at the first ';' in the handler. For example, "bob;a;b"
        // gives user "bob" and password "a;b".
        msg.obj = userName + ";" + pwd;
        removeBackgroundMessages(18);
        sendBackgroundMessage(msg);
    }

    public void resetPassword(final String userName, final String phone,
                              final String smsCode, final String newPwd) {
        // Loading is shown at once on the calling thread. On success the returned user is saved
        // and the name and new password go to onCredentialsReady. On failure the server message is
        // shown as a toast.
        mView.showResetLoading();
        RxHelper.runAsync(new RxHelper.BackgroundTask<ResetPasswordRequest>() {
            @Override
            protected ResetPasswordRequest compute() {
                return runReset();
            }

            protected ResetPasswordRequest runReset() {
                return new ResetPasswordRequest().resetPassword(phone, smsCode, newPwd);
            }
        }).subscribe(new RxHelper.ResultConsumer<ResetPasswordRequest>() {
            @Override
            protected void onResult(ResetPasswordRequest task) {
                if (task.isSuccess() && task.getUserInfo() != null) {
                    UserFileStore.saveUser(task.getUserInfo());
                    mView.onCredentialsReady(userName, newPwd);
                } else {
                    ToastUtil.show(task.getMessage());
                    mView.onResetFailed();
                }
            }
        });
    }

    public void loadAccounts() {
        RxHelper.runAsync(new RxHelper.BackgroundTask<List<UserInfo>>() {
            @Override
            protected List<UserInfo> compute() {
                return loadUsers();
            }

            protected List<UserInfo> loadUsers() {
                ArrayList<UserInfo> list = UserFileStore.loadAllUsers();
                // A null from the store becomes an empty list so onResult can iterate over it.
                return list == null ? new ArrayList<UserInfo>() : list;
            }
        }).subscribe(new RxHelper.ResultConsumer<List<UserInfo>>() {
            @Override
            protected void onResult(List<UserInfo> userInfos) {
                // The full list is reported with type 0, then only the accounts with a non-empty
                // phone with type 1. For example, three saved accounts with one phone give a list
                // of 3 and then a list of 1.
                mView.onAccountsLoaded(userInfos, 0);
                List<UserInfo> phoneUsers = new ArrayList<UserInfo>();
                for (UserInfo userInfo : userInfos) {
                    if (!TextUtils.isEmpty(userInfo.getPhone())) {
                        phoneUsers.add(userInfo);
                    }
                }
                mView.onAccountsLoaded(phoneUsers, 1);
            }
        });
    }

    @Override
    public void handleUiMessage(Message msg) {
        // Codes 1 to 3 are login pending, success and failure, 4 is cancel, and 5 to 7 are
        // registration. Codes 1 and 2 pass the type field as it is when the message is handled.
        switch (msg.what) {
            case 1:
                mView.onLoginPending(type);
                break;
            case 2:
                mView.onLoginSuccess(type);
                break;
            case 3:
                mView.onLoginFailed();
                break;
            case 4:
                mView.onCancelled();
                break;
            case 5:
                mView.onRegistering();
                break;
            case 6:
                mView.onRegisterSuccess();
                break;
            case 7:
                mView.onRegisterFailed();
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case 17:
                // The stamp captured in startTask arrives in msg.obj so the worker thread can
                // compare it with the field later.
                String timeStamp = (String) msg.obj;
                executeAfterDelay(timeStamp);
                break;
            case 18:
                // Registration runs on the background handler thread itself, while login gets a
                // thread of its own.
                sendEmptyUiMessage(5);
                // limit to two parts so a password containing ';' stays whole
                String[] parts = ((String) msg.obj).split(";", 2);
                String username = parts[0];
                String pwd = parts[1];
                // A null name or idcard is sent as "" for registration.
                RegisterRequest task = new RegisterRequest().register(username, pwd, name == null ? "" : name, idcard == null ? "" : idcard);
                if (task.isSuccess() && task.getUserInfo() != null) {
                    // The new account becomes the current user before UI message 6 tells the view.
                    UserAccessor.setCurrentUser(task.getUserInfo());
                    sendEmptyUiMessage(6);
                } else {
                    ToastUtil.show(task.getMessage());
                    sendEmptyUiMessage(7);
                }
                break;
        }
    }

    /**
     * Runs on a new thread so the three-second wait does not hold the background handler. A later
     * message 17 can therefore be handled in the meantime.
     */
    private void executeAfterDelay(final String timeStamp) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stamp is checked before pending is shown, again after the wait, and again
                // after the request. A cancel made while the request is in flight still suppresses
                // its result.
                if (!timeStamp.equals(AccountPresenter.this.timeStamp)) {
                    return;
                }
                sendEmptyUiMessage(1);
                try {
                    // An interrupt only cuts the wait short; the stamp check below still runs.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!timeStamp.equals(AccountPresenter.this.timeStamp)) {
                    return;
                }

                SessionRequest task = null;
                // Type 1 sends phone and SMS code, type 2 username and password, type 4 only the
                // name and idcard, and type 3 the saved token with username and user id. The
                // Bundle keys read here must have been set by the caller.
                if (type == 1) {
                    String phone = data.getString("phone");
                    String smsCode = data.getString("smsCode");
                    task = new PhoneLoginRequest().loginByPhone(phone, smsCode, name, idcard);
                } else if (type == 2) {
                    String username = data.getString("username");
                    String pwd = data.getString("pwd");
                    task = new LoginRequest().login(username, pwd, name, idcard);
                } else if (type == 4) {
                    task = new RealNameSubmitRequest().submitRealName(name, idcard);
                } else if (type == 3) {
                    String username = data.getString("username");
                    String token = data.getString("token");
                    String userid = data.getString("userid");
                    task = new TokenLoginRequest().loginByToken(username, token, userid);
                }

                if (!timeStamp.equals(AccountPresenter.this.timeStamp)) {
                    return;
                }

                // Success needs both a success flag and a returned user. The user becomes current
                // before UI message 2 is sent.
                if (task.isSuccess() && task.getUserInfo() != null) {
                    UserAccessor.setCurrentUser(task.getUserInfo());
                    sendEmptyUiMessage(2);
                } else {
                    // For an invalid token, the Bundle's token is blanked and onTokenExpired runs
                    // on the UI thread. The toast and failure message below still follow.
                    if (task instanceof TokenLoginRequest
                            && ((TokenLoginRequest) task).isTokenInvalid()) {
                        data.putString("token", "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null) {
                                    mView.onTokenExpired();
                                }
                            }
                        });
                    }
                    showToast(task.getMessage());
                    sendEmptyUiMessage(3);
                }
            }
        }).start();
    }

    /**
     * Returns the phone for type 1, the username for types 2 and 3, and "" for type 4 or any other
     * type.
     */
    public String getAccountName() {
        String userName = "";
        if (type == 1) {
            userName = data.getString("phone");
        } else if (type == 2) {
            userName = data.getString("username");
        } else if (type == 3) {
            userName = data.getString("username");
        }
        return userName;
    }
}
