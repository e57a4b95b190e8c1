/*
 * Adapts the host framework's plugin callbacks to TalleRelSDK. Login, pay and exit calls are
 * forwarded to that SDK, and its results are passed back through the notify methods. Along the
 * way, events are reported to AppLog/GameReportHelper and to GDTAction. onUSDKInit has to run
 * first: it starts TalleRelSDK, registers the logout receiver and parses the SDK params that set
 * hasToutiaoSdkInited and mIsGdtInited, and every later report checks those flags. pay() leaves
 * mMoney, goodsNum and currentPayMoney in fields for mOnPayListener to read, and each login result
 * resets mIsPayReport, which controls purchase reporting.
 */
package com.lorvetor.sdk.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.qq.gdt.action.GDTAction;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.sdk.api.OnLoginListener;
import com.tallerel.sdk.api.OnPayListener;
import com.tallerel.sdk.api.SdkConfig;
import com.tallerel.sdk.api.TalleRelSDK;
import com.lorvetor.sdk.api.OnExitListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class TalleRelSdkPlugin extends AbsSDKPlugin {
    private Application app;
    private String toutiaoAppName = "";
    /**
     * Parsed from the SDK params in onUSDKInit; a missing key gives 0, which checkIfStatistice
     * treats as reporting off.
     */
    private int toutiaoAppId;
    // 0:不统计激活  1：统计激活
    private int isuploadtoutiao;
    /**
     * Set only by initToutiao; every GameReportHelper call in the login and pay listeners checks
     * it first.
     */
    private boolean hasToutiaoSdkInited;

    public TalleRelSdkPlugin(Context context) {
        super(context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        // Kept for AppLog.init in initToutiao, which relies on this callback having run before
        // onUSDKInit.
        app = application;
    }

    private void initToutiao() {
        // The numeric id is turned into a string by concatenation, e.g. 12345 becomes "12345".
        InitConfig config = new InitConfig(toutiaoAppId + "", getChannelId());
        config.setUriConfig(0);
        config.setEnablePlay(true);
        AppLog.setEnableLog(true);
        AppLog.init(app, config);
        // The flag is set before setOaid, so the listeners can start reporting as soon as init
        // returns.
        hasToutiaoSdkInited = true;
        setOaid();
    }

    private void setOaid() {
        // toutiaoOaid stays null until a callback delivers a non-empty id, so each call from
        // login, pay or onResume registers a new observer until that happens.
        if (TextUtils.isEmpty(toutiaoOaid)) {
            debug("设置头条获取oaid的监听");
            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                    debug("头条oaid获取回调");
                    debug("toutiao oaid = " + (oaid != null ? oaid.id : null));
                    // Null or empty ids are ignored, which keeps the field empty so the observer
                    // is registered again later.
                    if (oaid != null && !TextUtils.isEmpty(oaid.id)) {
                        TalleRelSDK.getSdkConfig().setOaid("" + oaid.id);
                        toutiaoOaid = oaid.id;
                    }
                }
            });
        }
    }

    @Override
    public void onUSDKInit() {
        super.onUSDKInit();
        // 初始化sdk
        long appId = getAppId();
        String appKey = getAppKey();

        int orientation = getOrientation();
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.setAppId(appId);
        sdkConfig.setAppKey(appKey);
        sdkConfig.setOrientation(orientation);
        // TalleRelSDK is initialized before the receiver and the params, so its logout broadcast
        // and later calls have a configured SDK.
        TalleRelSDK.init(getContext().getApplicationContext(), sdkConfig);
        // TalleRel切换账号(退出登录)时通知游戏
        BroadcastUtil.registerMultiReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On a logout broadcast the current user is cleared first, then the game's logout
                // listener, if any, is told with a null argument.
                setCurrentUser(null);
                if (getOnSdkLogoutListener() != null) {
                    getOnSdkLogoutListener().onLogout(null);
                }
            }
        }, new IntentFilter("com.tallerel.sdk.LOGOUT_SUCCESS"));

        String sdkParamsStr = getSDKParams();
        JSONObject job;
        // If the params string is not valid JSON, both AppLog and GDTAction setup are skipped and
        // mIsGdtInited keeps its default of false.
        try {
            job = new JSONObject(sdkParamsStr);
            // This inner try means a bad number, such as toutiaoAppId "abc", only skips AppLog
            // setup; GDTAction setup below still runs.
            try {
                toutiaoAppId = Integer.valueOf(job.optString("toutiaoAppId", "0"));
                toutiaoAppName = job.optString("toutiaoAppName", "");
                isuploadtoutiao = Integer.valueOf(job.optString("isuploadtoutiao", "0"));
                debug("toutiaoAppId=" + toutiaoAppId
                        + ",toutiaoAppName=" + toutiaoAppName
                        + ",isuploadtoutiao=" + isuploadtoutiao);
                // The flag check stops a second AppLog.init if onUSDKInit runs again.
                if (!hasToutiaoSdkInited && checkIfStatistice()) {
                    initToutiao();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String userActionSetID = job.optString("UserActionSetID");
            String appSecretKey = job.optString("AppSecretKey");
            debug("userActionSetID=" + userActionSetID + ", appSecretKey set=" + !TextUtils.isEmpty(appSecretKey));
            // GDTAction is started only when both values are non-empty; otherwise every
            // gdtLogAction call does nothing.
            if (!TextUtils.isEmpty(userActionSetID) && !TextUtils.isEmpty(appSecretKey)) {
                GDTAction.init(getContext().getApplicationContext(), userActionSetID, appSecretKey);
                mIsGdtInited = true;
                debug("--GDTAction is inited");
            } else {
                mIsGdtInited = false;
                debug("--GDTAction is not inited");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnLoginListener mOnLoginListener = new OnLoginListener() {
        @Override
        public void onLoginSuccess(final String userId, String token, int isAppReg, String infoJson) {
            UserInfo ui = new UserInfo();
            ui.setUserId(userId);
            ui.setToken(token);
            // isAppReg 1 marks a newly registered account; any other value means an existing one.
            ui.setNewUser(isAppReg == 1);

            // Runs before the game is notified, so purchase reporting is already set from this
            // login when the game goes on to pay.
            initIsPayReport(infoJson);
            TalleRelSdkPlugin.this.setCurrentUser(ui);
            TalleRelSdkPlugin.notifyLoginSuccess(ui);
            Activity activity = TalleRelSdkPlugin.getCurrentActivity();
            // The float view is shown only on a live activity, not on a missing or finishing one.
            if (activity != null && !activity.isFinishing()) {
                TalleRelSDK.showFloatView(activity);
            }
            if (hasToutiaoSdkInited) {
                AppLog.setUserUniqueID(userId);
                // The register event is sent only for new accounts, while the login event is sent
                // on every successful login.
                if (isAppReg == 1) {
                    debug("注册统计");
                    GameReportHelper.onEventRegister("official", true);
                }
                debug("登录成功统计");
                GameReportHelper.onEventLogin("official", true);
            }

            if (ui.isNewUser()) {
                // gdtLogAction checks mIsGdtInited itself, so no check is needed here.
                gdtLogAction("REGISTER", null);

            }
        }

        @Override
        public void onLoginFailed(final String errorMsg) {
            TalleRelSdkPlugin.notifyLoginFailed(errorMsg);
            if (hasToutiaoSdkInited) {
                debug("登录失败统计");
                GameReportHelper.onEventLogin("official", false);
            }
        }
    };


    /**
     * Reads the order fields left by the latest pay() call, so the values belong to whichever
     * order was started most recently.
     */
    private OnPayListener mOnPayListener = new OnPayListener() {

        @Override
        public void onPaySuccess(String orderId) {
            Log.d("tallerel", "支付成功----(订单号=" + orderId + ")");
            TalleRelSdkPlugin.notifyPaySuccess();
            try {
                JSONObject actionParam = new JSONObject();
                // mMoney is in hundredths of the price, e.g. price 6 gives 600.
                actionParam.put("value", mMoney);
                // After a login, this is whatever that login's info JSON gave; a missing key there
                // gives 0 and stops purchase reports.
                if (mIsPayReport == 1) {
                    debug("--pay report");
                    if (hasToutiaoSdkInited) {
                        debug("支付成功统计");
                        GameReportHelper.onEventPurchase("goodsType", "goodsName",
                                "goodsId", goodsNum, "official", "¥", true, currentPayMoney);
                    }
                    // PURCHASE goes to GDTAction whether or not AppLog was started; only
                    // mIsGdtInited controls it.
                    gdtLogAction("PURCHASE", actionParam);
                } else {
                    debug("--pay report cancel");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPayFailed(String errorMsg) {
            debug("支付失败, 错误内容=" + errorMsg);
            TalleRelSdkPlugin.notifyPayFailed(errorMsg);
            // A failed payment is reported only to GameReportHelper, never to GDTAction.
            if (mIsPayReport == 1) {
                if (hasToutiaoSdkInited) {
                    debug("支付失败统计");
                    GameReportHelper.onEventPurchase("goodsType", "goodsName",
                            "goodsId", goodsNum, "official", "¥", false, currentPayMoney);
                }
            }
        }

        @Override
        public void onPayCancel() {
            debug("支付取消");
            TalleRelSdkPlugin.notifyPayCancel();
        }
    };

    @Override
    public void login(Activity activity) {
        setOaid();
        TalleRelSDK.login(activity, mOnLoginListener);
    }

    @Override
    public void pay(Activity activity, PayInfo pi) {

        setOaid();
        // The price is sent in hundredths, e.g. 30 becomes 3000. COMPLETE_ORDER is logged before
        // the SDK pay screen opens.
        mMoney = pi.getPrice() * 100;
        gdtLogAction("COMPLETE_ORDER", null);
        com.tallerel.sdk.api.PayInfo payInfo = new com.tallerel.sdk.api.PayInfo();
        goodsNum = pi.getBuyNum();
        currentPayMoney = pi.getPrice();
        payInfo.setMoney(pi.getPrice() * 100);
        payInfo.setBuyNum(pi.getBuyNum());
        payInfo.setOrderId(pi.getOrderId());
        payInfo.setRoleId(pi.getRoleId());
        payInfo.setRoleName(pi.getRoleName());
        payInfo.setRoleLevel(pi.getRoleLevel());
        payInfo.setServerId(pi.getServerId());
        payInfo.setServerName(pi.getServerName());
        payInfo.setExt(pi.getExt());
        TalleRelSDK.pay(activity, payInfo, mOnPayListener);
    }

    /**
     * The price as passed in, not scaled; onEventPurchase receives it as the amount.
     */
    private int currentPayMoney;

    @Override
    public void onEnterGame(RoleInfo ri) {

    }

    @Override
    public void onRoleInfoChange(RoleInfo roleInfo) {
        super.onRoleInfoChange(roleInfo);
        try {
            // A non-numeric role level throws here and is caught, so no level event is sent.
            int level = Integer.valueOf(roleInfo.getRoleLevel());
            GameReportHelper.onEventUpdateLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exit(Activity activity, RoleInfo ri, OnExitListener listener) {
        com.tallerel.sdk.api.RoleInfo roleInfo = new com.tallerel.sdk.api.RoleInfo();
        // When ri is null, an empty RoleInfo is still passed to exit.
        if (ri != null) {
            roleInfo.setRoleId(ri.getRoleId());
            roleInfo.setRoleName(ri.getRoleName());
            roleInfo.setRoleLevel(ri.getRoleLevel());
            roleInfo.setServerId(ri.getServerId());
            roleInfo.setServerName(ri.getServerName());
        }
        TalleRelSDK.exit(activity, roleInfo);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);


    }

    /**
     * Makes reportAppStart run only on the first onResume of this plugin instance.
     */
    private boolean hasDoOnresume;

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        setOaid();
        if (!hasDoOnresume) {
            hasDoOnresume = true;
            reportAppStart(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    /**
     * 是否开启头条统计
     */
    private boolean checkIfStatistice() {
        boolean isStatistics = true;
        // Reporting is on only when toutiaoAppId > 0 and isuploadtoutiao is exactly 1;
        // isuploadtoutiao 2, or toutiaoAppId 0, turns it off.
        if (isuploadtoutiao > 0 && toutiaoAppId > 0) {
            if (isuploadtoutiao != 1) {
                debug("该渠道不统计");
                isStatistics = false;
            }
        } else {
            debug("该渠道不统计");
            isStatistics = false;
        }
        return isStatistics;
    }

    /**
     * 第1次打开app
     * 第2次打开app
     * @param activity
     */
    private void reportAppStart(Activity activity) {
        boolean isSecondDateOpenApp = false;
        // 0 means no first-start time has been stored yet, so this launch is treated as the first.
        long firstTime = getLongFromSp("xw_first_start", 0);
        if (firstTime == 0) {
            putLongToSp("xw_first_start", System.currentTimeMillis());
        } else {
            Date firstDate = new Date(firstTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(firstDate);
            //时间天数+1
            calendar.add(calendar.DATE, 1);
            Date secondDate = calendar.getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String secondDateString = format.format(secondDate);
            Date currDate = new Date();
            String currDateString = format.format(currDate);
            // Only the yyyy-MM-dd strings are compared, so the hour does not count: a first open
            // at 23:50 and a reopen at 00:10 the following day is a next-day open.
            if (secondDateString.equals(currDateString)) {
                isSecondDateOpenApp = true;
            }
        }

        // Without READ_PHONE_STATE nothing is logged, but the first-start time above has already
        // been saved.
        boolean isPermission = checkPermission(activity, Manifest.permission.READ_PHONE_STATE);
        if (isPermission) {
            gdtStartAppLog(isSecondDateOpenApp);
        } else {
            debug("--gdtStartAppLog: no permission");
        }

    }
    private void gdtStartAppLog(boolean isSecondDateOpenApp) {
        //上报开始启动app记录
        try {
            // Only a reopen on the day right after the first start adds the stay and claim fields;
            // any other launch logs a bare START_APP.
            if (isSecondDateOpenApp) {
                JSONObject actionParam = new JSONObject();
                actionParam.put("length_of_stay", 1);// 停留天数
                actionParam.put("claim_type", 4);// 结算方式
                gdtLogAction("START_APP", actionParam);
            } else {
                //非次日打开app
                gdtLogAction("START_APP", null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String toutiaoOaid;
    private int mMoney;
    private int goodsNum;

    private boolean mIsGdtInited;

    /**
     * Does nothing until onUSDKInit has started GDTAction; a null jsonObj uses the overload
     * without parameters.
     */
    public void gdtLogAction(String actionType, JSONObject jsonObj) {
        if (mIsGdtInited) {
            debug("--gdtLogAction actionType=" + actionType);
            if (jsonObj == null) {
                GDTAction.logAction(actionType);
            } else {
                debug("--gdtLogAction jsonObj=" + jsonObj.toString());
                GDTAction.logAction(actionType, jsonObj);
            }
        }
    }

    /**
     * Starts at 1, so purchases are reported before any login has set this field.
     */
    private int mIsPayReport = 1;

    private void initIsPayReport(String jsonExt) {
        try {
            JSONObject job = new JSONObject(jsonExt);
            // optInt gives 0 for a missing key; null or invalid JSON throws instead, leaving the
            // previous value unchanged.
            mIsPayReport = job.optInt("ispayreport");
            debug("--ispayreport=" + mIsPayReport);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
