/*
 * A singleton over one fixed preferences file built from the SDK application context. It stores
 * debug login details, acknowledged push message ids, the last pay type and two ad-related app
 * keys. Push message ids are kept as one comma-joined string, which addPushMsgId appends to and
 * hasPushMsgId splits.
 */
package com.lorvetor.sdk.storage;

import android.content.Context;
import android.text.TextUtils;

import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.DebugLog;

/**
 *  存放和设置相关的数据
 */
public class SettingsPrefs extends BasePrefs {
    private static SettingsPrefs instance;

    public SettingsPrefs(Context context, String prefname) {
        super(context, prefname);
    }

    /**
     * SdkGlobals.getAppContext must be set before the first call, since the context is fixed into
     * the instance then.
     */
    public static synchronized SettingsPrefs getPrefs() {
        if (instance == null) {
            Context context = SdkGlobals.getAppContext();
            String name = "tallerel_setting";
            instance = new SettingsPrefs(context, name);
        }
        return instance;
    }

    // 调试账号登录用户名
    public String getDebugUserName() {
        return getString("debug_user_name", "");
    }
    public void setDebugUserName(String debugUserName) {
        putString("debug_user_name", debugUserName);
    }

    // 调试账号登录密码
    public String getDebugUserPwd() {
        return getString("debug_user_pwd", "");
    }
    public void setDebugUserPwd(String pwd) {
        putString("debug_user_pwd", pwd);
    }

    // 存储推送消息的id
    public String getPushMsgIdList() { // 引号里面注意不要有错，调试时容易找不到数据
        return getString("xw_push_msg_id_list", "");
    }

    /**
     * Empty ids and ids already stored are ignored, so the list holds no duplicates: stored "a,b"
     * plus "c" becomes "a,b,c", and adding "b" again changes nothing.
     */
    public void addPushMsgId(String msgId) {
        if (!TextUtils.isEmpty(msgId)) {
            if (!hasPushMsgId(msgId)) {
                String oldMsgIdList = getPushMsgIdList();

                String newMsgIdList;
                if (TextUtils.isEmpty(oldMsgIdList)) {
                    newMsgIdList = msgId;
                } else {
                    newMsgIdList = oldMsgIdList + "," + msgId;
                }

                putString("xw_push_msg_id_list", newMsgIdList);
            } else {
                // 这条消息已经确认过了，不再需要再次确认操作
            }
        } else {
            // 消息id为空，什么都不处理
        }
    }

    /**
     * Matches whole entries only, so "1" is not found in "11,12"; msgId must be non-null because
     * equals is called on it.
     */
    public boolean hasPushMsgId(String msgId) {
        boolean has = false;
        String msgIdList = getPushMsgIdList();
        if (!TextUtils.isEmpty(msgIdList)) {
            String[] msgIds = msgIdList.split(",");
            for (String mid : msgIds) {
                if (msgId.equals(mid)) {
                    has = true;
                    break;
                }
            }
        }

        return has;
    }

    public int getLastPayType() {
        // Returns -1 when no pay type has been stored.
        return getInt("xw_last_index", -1);
    }
    public void setLastPayType(int lastPayType) {
        DebugLog.log("--setLastPayType="+lastPayType);
        putInt("xw_last_index", lastPayType);
    }

    public void setReyunAppId(String appId) {
        // These keys are stored separately, and their getters return an empty string when unset.
        putString("xw_reyun_appid",appId);
    }
    public String getReyunAppId() {
        return getString("xw_reyun_appid","");
    }

    public void setReyunAdAppkey(String appkey) {
        putString("xw_reyun_ad_appkey",appkey);
    }
    public String getReyunAdAppkey() {
        return getString("xw_reyun_ad_appkey","");
    }
}
