/*
 * Debug login and register dialog. showLayout swaps between the login and register layouts and
 * re-binds the input fields and buttons. The OK button calls submit with the command for the
 * current mode. submit posts the encrypted credentials on a worker thread and scans the JSON array
 * reply for the entry with the same cmd. On success it stores the user and the credentials,
 * reports the login and dismisses the dialog on the UI thread.
 */
package com.lorvetor.sdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorvetor.sdk.base.BaseDialog;
import com.lorvetor.sdk.base.BaseResponse;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.UserInfo;
import com.lorvetor.sdk.device.ResourceIds;
import com.lorvetor.sdk.storage.SettingsPrefs;
import com.tallerel.framework.utils.RSAUtil;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 调试插件的登录/注册对话框（cmd 102 登录，104 注册）
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Receives the logged-in user on success; the success and failure notices themselves go
     * through static AbsSDKPlugin calls.
     */
    private final AbsSDKPlugin plugin;
    private EditText usernameView;
    private EditText passwordView;
    /**
     * True while the register layout is shown; it selects command 104 instead of 102 on submit.
     */
    private boolean registerMode;

    public LoginDialog(Activity activity, AbsSDKPlugin plugin) {
        super(activity, ResourceIds.Style.talleRelSdkDialog);
        this.plugin = plugin;
        // Dialog.cancel() also fires this listener, so the Cancel button, the back key and an
        // outside touch all report a cancelled login.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AbsSDKPlugin.notifyLoginFailed("取消登录");
            }
        });
        showLayout(ResourceIds.Layout.dialogDebugLogin);
    }

    /**
     * setContentView replaces the whole view tree, so the EditText references and click listeners
     * must be looked up again after every layout switch. Otherwise the fields would still point at
     * views that are no longer shown.
     */
    private void showLayout(int layoutId) {
        setContentView(layoutId);
        registerMode = layoutId == ResourceIds.Layout.dialogDebugRegister;
        usernameView = (EditText) findViewById(ResourceIds.Id.etUsername);
        passwordView = (EditText) findViewById(ResourceIds.Id.etPassword);
        int[] ids = {ResourceIds.Id.tvUseTestAccount, ResourceIds.Id.tvGotoRegister, ResourceIds.Id.tvGotoLogin,
                ResourceIds.Id.commonDialogBtnOk, ResourceIds.Id.commonDialogBtnCancel};
        // Each layout holds only some of these ids, and findViewById returns null for the others,
        // hence the null check.
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.Id.tvUseTestAccount) {
            // Fills in the last credentials that logged in successfully, which submit saves in
            // SettingsPrefs.
            usernameView.setText(SettingsPrefs.getPrefs().getDebugUserName());
            passwordView.setText(SettingsPrefs.getPrefs().getDebugUserPwd());
        } else if (id == ResourceIds.Id.tvGotoRegister) {
            showLayout(ResourceIds.Layout.dialogDebugRegister);
        } else if (id == ResourceIds.Id.tvGotoLogin) {
            showLayout(ResourceIds.Layout.dialogDebugLogin);
        } else if (id == ResourceIds.Id.commonDialogBtnOk) {
            submit(registerMode ? 104 : 102);
        } else if (id == ResourceIds.Id.commonDialogBtnCancel) {
            cancel();
        }
    }

    private void submit(final int cmd) {
        // The username is trimmed but the password is used exactly as typed, so a blank password
        // is rejected while one with spaces is kept.
        final String username = usernameView.getText().toString().trim();
        final String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            AbsSDKPlugin.showMsg("请输入账号和密码");
            return;
        }
        // The HTTP call runs off the main thread. dismiss is posted back through runOnUiThread
        // because a dialog must be touched from the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Hashtable<String, Object> params = new Hashtable<String, Object>();
                params.put("cmd", cmd);
                params.put("username", username);
                params.put("password", RSAUtil.getRSAEncrypt(password));
                try {
                    // The reply may hold several command results. Only the first entry whose cmd
                    // equals the one sent is used, and any others are skipped.
                    JSONArray jsonArray = new JSONArray(AbsSDKPlugin.httpRequest(params));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (jsonObj.getInt(BaseResponse.KEY_CMD) != cmd) {
                            continue;
                        }
                        // A non-success code shows the server's message and returns, so the
                        // generic failure message below is not shown as well.
                        if (jsonObj.getInt(BaseResponse.KEY_CODE) != BaseResponse.CODE_SUCCESS) {
                            AbsSDKPlugin.showMsg(jsonObj.getString(BaseResponse.KEY_MSG));
                            return;
                        }
                        JSONObject data = jsonObj.getJSONObject(BaseResponse.KEY_DATA);
                        UserInfo userInfo = new UserInfo(data.getString("userid"), data.getString("token"));
                        userInfo.setUserName(data.optString("username", username));
                        userInfo.setNickName(data.optString("nickname"));
                        userInfo.setCoinNum(data.optInt("coin"));
                        // isappreg equal to 1 marks a newly registered user; a missing key reads
                        // as 0, which means not new.
                        userInfo.setNewUser(data.optInt("isappreg") == 1);
                        SettingsPrefs.getPrefs().setDebugUserName(username);
                        SettingsPrefs.getPrefs().setDebugUserPwd(password);
                        plugin.setCurrentUser(userInfo);
                        AbsSDKPlugin.notifyLoginSuccess(userInfo);
                        AbsSDKPlugin.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when no entry matches cmd, the reply is not valid JSON, or a required
                // key such as userid or token is missing.
                AbsSDKPlugin.showMsg(BaseResponse.REQUEST_FAILED_MSG);
            }
        }).start();
    }
}
