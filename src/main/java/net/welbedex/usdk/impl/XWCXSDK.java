/*
 * Connects the WelbeDexUSDK framework to the XwSDK client library. It starts both libraries,
 * forwards the host activity's lifecycle events to XwSDK, and runs login, logout, payment and role
 * reporting through XwSDK, reporting outcomes back through WelbeDexUSDK callbacks. One lazily
 * created instance remembers the last submitted role and server fields, which exit reuses. A
 * static activity is stored by initSDK and later used by webPay and exit, so initSDK must run
 * before them. Payment first asks the server for a preorder through ActionCenter, then either
 * hands the parsed order to XwSDK.pay or opens the returned content in ShareActivity.
 */
package net.welbedex.usdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorvetor.sdk.api.OnExitListener;
import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnLogoutListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.api.XwSDK;

import net.welbedex.usdk.WelbeDexUSDK;
import net.welbedex.usdk.PayParams;
import net.welbedex.usdk.ShareActivity;
import net.welbedex.usdk.UserExtraData;
import net.welbedex.usdk.data.UToken;
import net.welbedex.usdk.data.remote.ActionCenter;
import net.welbedex.usdk.data.remote.req.InitParams;
import net.welbedex.usdk.data.remote.req.LogoutParams;
import net.welbedex.usdk.data.remote.req.PaymentParams;
import net.welbedex.usdk.data.remote.req.ThirdLoginParams;
import net.welbedex.usdk.data.remote.res.InitResult;
import net.welbedex.usdk.data.remote.res.LoginResult;
import net.welbedex.usdk.data.remote.res.PreorderResult;
import net.welbedex.usdk.data.remote.res.WebPreOrderResult;
import net.welbedex.usdk.internal.ActivityCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class XWCXSDK {

    private static final String TAG = "XWCXSDK";

    /**
     * Role and server fields cached by submitExtraData and read back by exit. They stay null until
     * submitExtraData has run at least once, so an earlier exit sends a RoleInfo with null fields.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Activity from the latest initSDK call. webPay and exit use it instead of an activity passed
     * by the caller, so they depend on initSDK having run first.
     */
    private static Activity mActivity = null;

    private static XWCXSDK instance;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call. It is package-private, so XWUser and XWPay reach it from this package. The null check
     * has no locking around it.
     */
    static XWCXSDK getInstance() {
        if(instance == null){
            instance = new XWCXSDK();
        }
        return instance;
    }

    private XWCXSDK() {
    }

    /**
     * Stores the activity and fires an asynchronous init request whose callbacks do nothing. It
     * then registers lifecycle forwarding and reports init success to the framework at once,
     * without waiting for the request. XWUser's constructor calls this, and it must precede every
     * other method here.
     */
    void initSDK(final Activity activity){
        mActivity = activity;
        //2.CP请求CXGAMESDK进行初始化。
        InitParams params = new InitParams();
        // Both init callbacks are empty, so neither a failure nor a result of this request changes
        // what is reported below.
        ActionCenter.toInit(params, new ActionCenter.ResultCallback<InitResult>() {
            @Override
            public void onSuccess(InitResult initResult) {

            }

            @Override
            public void onFailure(String msg) {
            }
        });

        // Every forwarded event passes the activity captured in this call, not the one stored in
        // mActivity later. This adapter replaces whatever activity callback the framework held
        // before.
        WelbeDexUSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onCreate() {
                XwSDK.onCreate(activity);
            }

            @Override
            public void onStart() {
                XwSDK.onStart(activity);
            }

            @Override
            public void onResume() {
                XwSDK.onResume(activity);
            }

            @Override
            public void onRestart() {
                XwSDK.onRestart(activity);
            }

            @Override
            public void onBackPressed() {
                XwSDK.onBackPressed(activity);
            }

            @Override
            public void onNewIntent(Intent newIntent) {
                XwSDK.onNewIntent(activity, newIntent);
            }

            @Override
            public void onPause() {
                XwSDK.onPause(activity);
            }

            @Override
            public void onStop() {
                XwSDK.onStop(activity);
            }

            @Override
            public void onDestroy() {
                XwSDK.onDestroy(activity);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode,
                                         Intent data) {
                // Activity results are forwarded unchanged, together with the captured activity.
                XwSDK.onActivityResult(activity, requestCode, resultCode,
                        data);
            }
        });

        //4.CP调用onResult()接口并回传信息，表示初始化成功。
        WelbeDexUSDK.getInstance().onResult(1, "");
        // A default-constructed InitResult with no fields set is what onInitResult receives.
        net.welbedex.usdk.InitResult result = new net.welbedex.usdk.InitResult();
        //5.CP调用onInitResult()接口并回传信息，表示初始化结果成功。
        WelbeDexUSDK.getInstance().onInitResult(result);
    }

    /**
     * The outcome arrives through the XwSDK listener. Each path ends in one onAuthResult call, and
     * an empty UToken is sent on every failure path.
     */
    void login(Activity activity) {
        //登录接口
        XwSDK.login(activity, new OnLoginListener() {
            @Override
            public void onLoginSuccess(Bundle data) {
                //登录成功
                String userId = data.getString("key_user_id");
                // The user id and token are read from the key_user_id and key_token bundle
                // entries. Only the user id is logged.
                String token = data.getString("key_token");
                Log.d(TAG, "希玩登录成功. userid=" + userId);
                // Both values must be non-empty. For example, user id "123" with an empty token
                // sends an empty UToken, the same as a failed login.
                if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)){
                    UToken uToken = new UToken(userId, token);
                    WelbeDexUSDK.getInstance().onAuthResult(uToken);
                }else{
                    WelbeDexUSDK.getInstance().onAuthResult(new UToken());
                }
            }

            @Override
            public void onLoginFailed(String errorMsg) {
                //登录失败
                Log.d(TAG, "希玩登录失败. errorMsg=" + errorMsg);
                WelbeDexUSDK.getInstance().onAuthResult(new UToken());
            }
        });
    }

    boolean isLogin(){
        return XwSDK.isLogin();
    }

    /**
     * Exchanges a channel user id and token for a framework login through ActionCenter.to3rdLogin.
     * The result is reported through onAuthResult.
     */
    private void cx3rdLogin(String userId, String token) {
        ThirdLoginParams params = new ThirdLoginParams();
        params.setChannelUid(userId);
        params.setChannelToken(token);
        ActionCenter.to3rdLogin(params, new ActionCenter.ResultCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                int resCode = loginResult.getCode();
                Log.d(TAG, "cx3rdLogin onSuccess: " + resCode);
                // Only response code 200 counts as success. Any other code, or onFailure, reports
                // an empty UToken.
                if(resCode == 200){
                    String userId = loginResult.getUid();
                    String token = loginResult.getToken();
                    UToken uToken = new UToken(userId, token);
                    // With code 200 but a null uid or token, this branch makes no onAuthResult
                    // call at all.
                    if(userId!=null && token != null){
                        // If onAuthResult throws while handling the real token, the exception is
                        // printed and a second call reports an empty UToken.
                        try {
                            WelbeDexUSDK.getInstance().onAuthResult(uToken);
                        } catch (Exception e) {
                            e.printStackTrace();
                            WelbeDexUSDK.getInstance().onAuthResult(new UToken());
                        }
                    }
                }else{
                    WelbeDexUSDK.getInstance().onAuthResult(new UToken());
                }
            }

            @Override
            public void onFailure(String msg) {
                WelbeDexUSDK.getInstance().onAuthResult(new UToken());
            }
        });
    }

    void logout(Activity activity) {
        // The server logout is sent with a null callback, so its result is never seen.
        ActionCenter.toLogout(new LogoutParams(), null);

        // The XwSDK logout listener is empty. The two framework calls below run right after
        // starting the logout, without waiting for it to finish.
        XwSDK.logout(activity, new OnLogoutListener() {
            @Override
            public void onLogout(Bundle data) {
                //登出
            }
        });
        WelbeDexUSDK.getInstance().onResult(8, "");
        WelbeDexUSDK.getInstance().onLogout();
    }

    /**
     * Copies PayParams into PaymentParams and requests a preorder from the server. On code 200 it
     * branches on the preorder's info type. Every failure it detects is reported as onResult(11,
     * message).
     */
    void pay(final Activity activity, PayParams data) {
        //支付接口
        PaymentParams params = new PaymentParams();
        params.setProductName(data.getProductName());
        params.setProductId(data.getProductId());
        // Price and role level are sent as strings made by String.valueOf, so their text follows
        // the numeric type that PayParams returns.
        params.setPrice(String.valueOf(data.getPrice()));
        params.setCpOrderId(data.getOrderID());
        params.setExtendsParam1(data.getExtension());
        params.setExtendsParam2("");
        params.setRoleId(data.getRoleId());
        params.setRoleName(data.getRoleName());
        params.setRoleLevel(String.valueOf(data.getRoleLevel()));
        params.setServerId(data.getServerId());
        params.setServerName(data.getServerName());
        params.setRoleVip(data.getVip());
        Log.e(TAG, "pay: " );
        ActionCenter.toGetPayInfo(params, new ActionCenter.ResultCallback<PreorderResult>() {
            @Override
            public void onSuccess(PreorderResult preorderResult) {
                if (preorderResult.getCode() == 200) {
                    Log.e(TAG, "onSuccess: "+preorderResult.getInfoType() );
                    // Info type 3 means the content is parsed as a JSON order for XwSDK.pay. Any
                    // other value sends the content to ShareActivity as the "url" extra.
                    if (preorderResult.getInfoType() == 3){
                        try {
                            // All eight keys must be present, with price readable as an int. A
                            // missing or mistyped key throws JSONException before XwSDK.pay is
                            // reached, and the catch below reports code 11 with the exception
                            // message.
                            JSONObject preorderData = new JSONObject(preorderResult.getContent());

                            PayInfo payInfo = new PayInfo();
                            payInfo.setPrice(preorderData.getInt("price"));
                            payInfo.setOrderId(preorderData.getString("orderid"));
                            payInfo.setServerId(preorderData.getString("serverid"));
                            payInfo.setServerName(preorderData.getString("servername"));
                            payInfo.setRoleId(preorderData.getString("roleid"));
                            payInfo.setRoleName(preorderData.getString("rolename"));
                            payInfo.setRoleLevel(preorderData.getString("rolelevel"));

                            payInfo.setExt(preorderData.getString("ext"));
                            //支付接口
                            XwSDK.pay(activity, payInfo, new OnPayListener() {
                                // Only a failed payment is reported to the framework, through
                                // onResult(11). Success and cancel just log and show a toast.
                                @Override
                                public void onPaySuccess(Bundle data) {
                                    //支付成功
                                    String orderid = data.getString("key_order_id");
                                    Log.d(TAG, "支付成功，orderid=" + orderid);
                                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onPayFailed(String errorMsg) {
                                    //支付失败
                                    Log.d(TAG, "支付失败，errorMsg=" + errorMsg);
                                    WelbeDexUSDK.getInstance().onResult(11, errorMsg);
                                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onPayCancel() {
                                    //支付取消
                                    Log.d(TAG, "支付取消");
                                    Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                            WelbeDexUSDK.getInstance().onResult(11, e.getMessage());
                        }
                    }else {
                        // This branch makes no onResult call. What happens next is left to
                        // ShareActivity.
                        Intent intent = new Intent(activity,ShareActivity.class);
                        intent.putExtra("url",preorderResult.getContent());
                        activity.startActivity(intent);
                    }
                } else {
                    // A non-200 preorder code reports the server message as code 11 and also shows
                    // it as a toast.
                    WelbeDexUSDK.getInstance().onResult(11, preorderResult.getMessage());
                    Toast.makeText(activity, preorderResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure: " + msg);
                // A failed request is reported as code 11 too, but without a toast.
                WelbeDexUSDK.getInstance().onResult(11, msg);
            }
        });

    }

    /**
     * Handles a preorder that was already obtained, the same way pay handles a code-200 result.
     * There is no code check here, and it uses the static activity from initSDK for XwSDK.pay, the
     * toasts and ShareActivity.
     */
    void webPay(WebPreOrderResult webPreOrderResult) {
            if (webPreOrderResult.info_type == 3){
                try {
                    // Requires the same eight JSON keys as pay. Any missing one sends code 11
                    // through the catch below, and no payment starts.
                    JSONObject preorderData = new JSONObject(webPreOrderResult.content);

                    PayInfo payInfo = new PayInfo();
                    payInfo.setPrice(preorderData.getInt("price"));
                    payInfo.setOrderId(preorderData.getString("orderid"));
                    payInfo.setServerId(preorderData.getString("serverid"));
                    payInfo.setServerName(preorderData.getString("servername"));
                    payInfo.setRoleId(preorderData.getString("roleid"));
                    payInfo.setRoleName(preorderData.getString("rolename"));
                    payInfo.setRoleLevel(preorderData.getString("rolelevel"));

                    payInfo.setExt(preorderData.getString("ext"));
                    //支付接口
                    XwSDK.pay(mActivity, payInfo, new OnPayListener() {
                        @Override
                        public void onPaySuccess(Bundle data) {
                            //支付成功
                            String orderid = data.getString("key_order_id");
                            Log.d(TAG, "支付成功，orderid=" + orderid);
                            Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPayFailed(String errorMsg) {
                            //支付失败
                            Log.d(TAG, "支付失败，errorMsg=" + errorMsg);
                            WelbeDexUSDK.getInstance().onResult(11, errorMsg);
                            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPayCancel() {
                            //支付取消
                            Log.d(TAG, "支付取消");
                            Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    WelbeDexUSDK.getInstance().onResult(11, e.getMessage());
                }
            }else {
                // Any info type other than 3 opens ShareActivity with the content as the "url"
                // extra, started from mActivity.
                Intent intent = new Intent(mActivity,ShareActivity.class);
                intent.putExtra("url",webPreOrderResult.content);
                mActivity.startActivity(intent);
            }

    }

    /**
     * Caches the role and server fields for exit, then builds a RoleInfo from them. Data type 3
     * calls onEnterGame; every other type, for example 2 or 4, calls onRoleInfoChange.
     */
    void submitExtraData(UserExtraData extraData) {
        //SDK需要用到这些数据
        roleId = extraData.getRoleID();
        roleName = extraData.getRoleName();
        roleLevel = extraData.getRoleLevel();
        serverId = extraData.getServerID();
        serverName = extraData.getServerName();

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);

        if (extraData.getDataType() == 3) {
            //进入游戏
            XwSDK.onEnterGame(roleInfo);
        }else {
            //角色信息升级，创建角色
            XwSDK.onRoleInfoChange(roleInfo);
        }
    }

    /**
     * Builds RoleInfo from the fields cached by the last submitExtraData and calls exitSdk with
     * the stored activity. The exit listener is empty, so nothing is reported back to the
     * framework here.
     */
    void exit() {

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        XwSDK.exitSdk(mActivity, roleInfo, new OnExitListener() {

            @Override
            public void onSdkExit() {
            }
        });
    }
}
