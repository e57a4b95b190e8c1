/*
 * Abstract base for a channel plugin. Subclasses must implement onApplicationCreate, login and
 * pay, and may override the empty lifecycle and game hooks; exit defaults to a confirmation
 * dialog. tokenVerify sends command 1101 to the SDK server, shows and hides a loading dialog
 * through UI messages handled in handleUiMessage, and parses the reply. Most static methods
 * forward to shared SDK state, preferences, storage, logging and notification helpers, so plugins
 * reach them through one class.
 */
package com.lorvetor.sdk.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import com.lorvetor.sdk.api.OnExitListener;
import com.lorvetor.sdk.api.OnLogoutListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.api2.RawApi;
import com.lorvetor.sdk.base.BasePlugin;
import com.lorvetor.sdk.base.BaseResponse;
import com.lorvetor.sdk.core.ApiConfig;
import com.lorvetor.sdk.core.LoginPayNotifier;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.DebugLog;
import com.lorvetor.sdk.device.DeviceUtils;
import com.lorvetor.sdk.device.ReYunManager;
import com.lorvetor.sdk.device.ToastHelper;
import com.lorvetor.sdk.permission.OnPermissionListener;
import com.lorvetor.sdk.permission.PermissionActivity;
import com.lorvetor.sdk.storage.ConfigStore;
import com.lorvetor.sdk.storage.SettingsPrefs;

import java.util.Hashtable;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbsSDKPlugin extends BasePlugin {

    /**
     * Message codes for handleUiMessage; tokenVerify sends 16 before the request and 17 after it,
     * on both success and failure.
     */
    public static final int MSG_UI_SHOW_LOADING_DIALOG = 16;
    public static final int MSG_UI_HIDE_LOADING_DIALOG = 17;

    /**
     * Only one loading dialog is tracked; a hide message dismisses it and clears the field.
     */
    private ProgressDialog mLoadingDialog;

    protected Context mContext;

    public AbsSDKPlugin(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    ////////////////////////扩展属性////////////////////////////////////
    private String mSdkId;
    /**
     * createUniqueKey reads this id through SdkGlobals.getSdkPlugin().
     */
    public String getSdkId() {
        return mSdkId;
    }

    public void setSdkId(String id) {
        this.mSdkId = id;
    }

    /**
     * Kept as a string; nothing here parses it.
     */
    private String mIsDebug;


    public String getIsDebug() {
        return mIsDebug;
    }

    public void setIsDebug(String mIsDebug) {
        this.mIsDebug = mIsDebug;
    }

    private String mExtra;

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String str) {
        this.mExtra = str;
    }


    /////////////////////////生命周期事件//////////////////////////
    public abstract void onApplicationCreate(Application application);

    /**
     * These hooks are empty, so a plugin overrides only the events it needs.
     */
    public void onUSDKInit() {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent newIntent) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onGameEvent(int event, Bundle bundle) {
    }

    ///////////////////////SDK API实现//////////////////////////////////
    public abstract void login(Activity activity);

    /**
     * Empty by default, so unlike login and pay a plugin need not implement it.
     */
    public void logout(Activity activity) {
    }

    /**
     * Result of requestPayData; its fields are filled by whichever plugin overrides that method.
     */
    public static class PayResponse extends BaseResponse {

        private String orderId;

        private String channelOrderId;

        private String payData;

        private String ext;

        private String flagMsg;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getChannelOrderId() {
            return channelOrderId;
        }

        public void setChannelOrderId(String channelOrderId) {
            this.channelOrderId = channelOrderId;
        }

        public String getPayData() {
            return payData;
        }

        public void setPayData(String payData) {
            this.payData = payData;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getFlagMsg() {
            return flagMsg;
        }

        public void setFlagMsg(String flagMsg) {
            this.flagMsg = flagMsg;
        }

    }

    /**
     * Returns null unless a plugin overrides it.
     */
    public PayResponse requestPayData(PayInfo payInfo) {
        return null;
    }

    public abstract void pay(Activity activity, PayInfo payInfo);

    public void onEnterGame(RoleInfo roleInfo) {
    }

    public void onRoleInfoChange(RoleInfo roleInfo) {
    }

    /**
     * roleInfo is not used by default; only the listener is passed to the prompt.
     */
    public void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
        showExitDialog(activity, listener);
    }

    /**
     * Builds a two-button AlertDialog on the given activity; cancel only dismisses it.
     */
    protected void showExitDialog(final Activity activity, final OnExitListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle("你确定要退出游戏吗？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming with a null listener skips the whole exit sequence.
                if (listener != null) {
                    listener.onSdkExit();
                    finishAllActivitys();
                    // The exit time is saved under "key_last_exit_millis" before killProcess,
                    // since nothing after that call runs.
                    putLongToSp("key_last_exit_millis", System.currentTimeMillis());
                    Process.killProcess(Process.myPid());
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /////////////////////////////SDK内置方法及其事件处理//////////////////
    public static class TokenVerifyResponse extends BaseResponse {
        /**
         * uSdkUniqueKey, uSdkToken and uSdkExt come from "uniquekey", "apptoken" and "infojson" in
         * the 1101 reply data; uSdkNewUser is true only when "isappreg" is 1.
         */
        public String uSdkUniqueKey;

        public String uSdkToken;

        public boolean uSdkNewUser;

        public String uSdkExt;
    }

    public String getSDKParams() {
        return SdkGlobals.getSdkParams();
    }

    public SDKConfig getSDKConfig() {
        return SdkGlobals.getSdkConfig();
    }

    /**
     * Blocks for the whole HTTP round trip and returns null when the request throws, the reply is
     * not a JSON array, or it holds no 1101 result; a server failure code instead yields a
     * response with isSuccess false and the server message.
     */
    public final TokenVerifyResponse tokenVerify(Activity activity, String uniquekey, Hashtable<String, Object> ext) {
        try {

            // msg.obj carries the activity so handleUiMessage can attach a ProgressDialog to it.
            Message msg = obtainUiMessage();
            msg.what = MSG_UI_SHOW_LOADING_DIALOG;
            msg.obj = activity;
            msg.sendToTarget();

            Hashtable<String, Object> params = new Hashtable<String, Object>();
            JSONObject obj = new JSONObject();
            obj.put("uniquekey", uniquekey);
            // Extra entries go into the same JSON object as uniquekey, so a "uniquekey" entry in
            // ext replaces the argument.
            if (ext != null && ext.size() > 0) {
                Set<String> keys = ext.keySet();
                for (String key : keys) {
                    obj.put(key, ext.get(key));
                }
            }
            // 1101 is the command the parser later looks for in the reply array.
            params.put("cmd", 1101);
            params.put("infojson", obj.toString());
            // httpRequest returns an empty string when no response arrives, which makes the
            // JSONArray parse throw and lands in the catch.
            String respJsonStr = httpRequest(params);

            // parseTokenVerifyResult may return null, and that null is returned as is after the
            // dialog is hidden.
            TokenVerifyResponse response = parseTokenVerifyResult(respJsonStr);

            sendEmptyUiMessage(MSG_UI_HIDE_LOADING_DIALOG);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            // The hide message is also sent here so the loading dialog does not stay up after a
            // failure.
            sendEmptyUiMessage(MSG_UI_HIDE_LOADING_DIALOG);
        }
        return null;
    }

    public TokenVerifyResponse parseTokenVerifyResult(String respJsonStr) throws Exception {
        // Each array entry must have an integer "cmd" and "code" and a string "message"; a missing
        // key throws to the caller before later entries are checked.
        JSONArray jsonArray = new JSONArray(respJsonStr);
        int size = jsonArray.length();
        if (size > 0) {
            TokenVerifyResponse tvr = new TokenVerifyResponse();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                int cmd = jsonObj.getInt(BaseResponse.KEY_CMD);
                int code = jsonObj.getInt(BaseResponse.KEY_CODE);
                String msg = jsonObj.getString(BaseResponse.KEY_MSG);
                // Entries for other commands are skipped; the first 1101 entry decides the result.
                if (cmd == 1101) {
                    if (code != BaseResponse.CODE_SUCCESS) {
                        tvr.setSuccess(false);
                        // On a failure code "data" is not read, so a failure entry may omit it.
                        tvr.setMsg(msg);
                        return tvr;
                    }
                    JSONObject data = jsonObj.getJSONObject(BaseResponse.KEY_DATA);
                    tvr.uSdkUniqueKey = data.optString("uniquekey");
                    tvr.uSdkToken = data.optString("apptoken");
                    // Example: "isappreg": 1 marks a new user; a missing key or 0 gives false.
                    tvr.uSdkNewUser = data.optInt("isappreg", 0) == 1;
                    tvr.uSdkExt = data.optString("infojson");
                    tvr.setSuccess(true);
                    return tvr;
                }
            }
        }
        return null;
    }

    @Override
    public void handleUiMessage(Message msg) {
        // The base class handles the message first; this switch ignores codes other than 16 and
        // 17.
        super.handleUiMessage(msg);
        try {
            switch (msg.what) {
                case MSG_UI_SHOW_LOADING_DIALOG:
                    // Without an activity there is no window for a dialog, so a toast shows the
                    // same text instead.
                    if (msg.obj != null && msg.obj instanceof Activity) {
                        mLoadingDialog = new ProgressDialog((Activity) msg.obj);
                        mLoadingDialog.setMessage("正在连接服务器，请稍候..");
                        mLoadingDialog.show();
                    } else {
                        showMsg("正在连接服务器，请稍候..");
                    }
                    break;
                case MSG_UI_HIDE_LOADING_DIALOG:
                    // A hide with no tracked dialog does nothing; the field is cleared even if the
                    // dialog was already dismissed.
                    if (mLoadingDialog != null) {
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        mLoadingDialog = null;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null or failed result; only the key, token and new-user flag are copied,
     * not uSdkExt.
     */
    public static UserInfo createUsdkUserInfo(TokenVerifyResponse result) {
        UserInfo userInfo = null;
        if (result != null && result.isSuccess()) {
            userInfo = new UserInfo();
            userInfo.setUserId(result.uSdkUniqueKey);
            userInfo.setToken(result.uSdkToken);
            userInfo.setNewUser(result.uSdkNewUser);
        }
        return userInfo;
    }

    /**
     * CP插件是否包内插件
     */
    public boolean isInternalPlugin() {
        // Matches a substring of the fully qualified class name, so any class whose name contains
        // either text counts.
        String sdkClassName = getClass().getName();
        return sdkClassName.contains("TalleRelSdkPlugin") || sdkClassName.contains("DebugPlugin");
    }

    /**
     * The current activity, the user and the game main activity are all held in SdkGlobals, so
     * every plugin sees the same values.
     */
    public static Activity getCurrentActivity() {
        return SdkGlobals.getCurrentActivity();
    }

    public static void setCurrentActivity(Activity activity) {
        SdkGlobals.setCurrentActivity(activity);
    }

    public void setCurrentUser(UserInfo userInfo) {
        SdkGlobals.setCurrentUser(userInfo);
    }

    public UserInfo getCurrentUser() {
        return SdkGlobals.getCurrentUser();
    }

    public static OnLogoutListener getOnSdkLogoutListener() {
        return SdkGlobals.getLogoutListener();
    }

    /**
     * 创建独服唯一码
     */
    public static String createUniqueKey(String thirdSdkUid) {
        // Example: sdk id "12" and uid "abc" give "12_abc"; a null id becomes the text "null".
        return SdkGlobals.getSdkPlugin().getSdkId() + "_" + thirdSdkUid;
    }

    /**
     * Returns the response body, or "" when send returns null; callers parse the result
     * themselves.
     */
    public static String httpRequest(Hashtable<String, Object> params) {
        RawApi api = new RawApi();
        RawApi.RawResponse rawResponse = api.send(params);
        return rawResponse != null ? rawResponse.getBody() : "";
    }

    public static String httpRequest(String url, Hashtable<String, Object> params) {
        RawApi api = new RawApi();
        // Same as the single-argument form, but sends to the given url.
        RawApi.RawResponse rawResponse = api.send(url, params);
        return rawResponse != null ? rawResponse.getBody() : "";
    }

    public static boolean isLogin() {
        return SdkGlobals.isLoggedIn();
    }

    public static long getAppId() {
        return SdkGlobals.getAppId();
    }

    public static String getAppKey() {
        return SdkGlobals.getAppKey();
    }

    public static String getChannelId() {
        return SdkGlobals.getChannelId();
    }

    public static int getOrientation() {
        return SdkGlobals.getOrientation();
    }

    /**
     * Login and pay results reach the game through LoginPayNotifier.
     */
    public static void notifyLoginSuccess(UserInfo userInfo) {
        LoginPayNotifier.notifyLoginSuccess(userInfo);
    }

    public static void notifyLoginFailed(String msg) {
        LoginPayNotifier.notifyLoginFailed(msg);
    }

    public static void notifyPaySuccess() {
        LoginPayNotifier.notifyPaySuccess();
    }

    public static void notifyPayFailed(String msg) {
        LoginPayNotifier.notifyPayFailed(msg);
    }

    public static void notifyPayCancel() {
        LoginPayNotifier.notifyPayCancel();
    }

    public static void runOnUiThread(Runnable task) {
        LoginPayNotifier.postToMain(task);
    }

    public static void runOnUiThreadDelayed(Runnable task, long delay) {
        LoginPayNotifier.postToMainDelayed(task, delay);
    }

    public static void showMsg(String text) {
        ToastHelper.showShortToast(text);
    }

    public static int getResId(String name, String type, Context context) {
        return DeviceUtils.getResourceId(name, type, context);
    }

    public static Activity getGameMainActivity() {
        return SdkGlobals.getGameMainActivity();
    }

    public static void setGameMainActivity(Activity gameMainActivity) {
        SdkGlobals.setGameMainActivity(gameMainActivity);
    }

    public static void restartApp(Context context) {
        DeviceUtils.restartApp(context);
    }

    /**
     * Delegates to DeviceUtils.finishStoppedActivities; the exit dialog calls it before the
     * process is killed.
     */
    public static void finishAllActivitys() {

        DeviceUtils.finishStoppedActivities();
    }

    public static void killProcess() {
        Process.killProcess(Process.myPid());
    }

    public static String getAppName(Context context) {
        return DeviceUtils.getAppName(context);
    }

    public static String getSdkUrl() {
        return ApiConfig.apiUrl;
    }

    /**
     * Starts a new thread for each call, with no pooling.
     */
    public static void startThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static String getReYunDeviceId() {
        return ReYunManager.getDeviceId();
    }

    /**
     * All preference helpers share SettingsPrefs.getPrefs().
     */
    public static void putStringToSp(String key, String value) {
        SettingsPrefs.getPrefs().putString(key, value);
    }

    public static String getStringFromSp(String key, String defVal) {
        return SettingsPrefs.getPrefs().getString(key, defVal);
    }

    public static void putIntToSp(String key, int value) {
        SettingsPrefs.getPrefs().putInt(key, value);
    }

    public static int getIntFromSp(String key, int defVal) {
        return SettingsPrefs.getPrefs().getInt(key, defVal);
    }

    public static void putLongToSp(String key, long value) {
        SettingsPrefs.getPrefs().putLong(key, value);
    }

    public static long getLongFromSp(String key, long defVal) {
        return SettingsPrefs.getPrefs().getLong(key, defVal);
    }

    public static boolean preferenceContains(String key) {
        return SettingsPrefs.getPrefs().contains(key);
    }

    /**
     * Stored through ConfigStore, separate from the SettingsPrefs values above.
     */
    public static void putStringToSdcard(String key, String value) {
        ConfigStore.getInstance().put(key, value);
    }

    public static String getStringFromSdcard(String key) {
        return ConfigStore.getInstance().get(key);
    }

    /**
     * Reports whether the key existed before removal, checked with a separate contains call.
     */
    public static boolean removeFromSdcard(String key) {
        boolean contained = ConfigStore.getInstance().contains(key);
        ConfigStore.getInstance().remove(key);
        return contained;
    }

    public static void debug(String msg) {
        DebugLog.log(msg);
    }

    public static void debug(String tag, String msg) {
        DebugLog.logWithTag(tag, msg);
    }

    public static void checkAndRequestPermissions(Activity activity, String[] permissions, boolean checkBasePermissions, OnPermissionListener listener) {
        PermissionActivity.checkAndRequestPermissions(activity, permissions, checkBasePermissions, listener);
    }

    /**
     * True only when the permission is currently granted to this app.
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
