/*
 * Queries an order and refreshes the user record in one batch. Command 202 carries the order id,
 * and command 117 carries the username plus the token passed through RSAUtil.getRSAEncrypt.
 * onResponse branches on cmd, filling state, money and timeString from the 202 reply and userInfo
 * from the 117 reply. Either branch can set success to true, and a parse failure in either sets it
 * to false and returns false.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.framework.utils.RSAUtil;
import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.user.UserInfo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 查询订单并刷新用户信息
 */
public class OrderQueryRequest extends BaseRequest {
    
    private int state;//订单状态
    private int money;//充值金额
    private String timeString;//充值的时间串
    /**
     * Null until a non-empty 117 reply parses.
     */
    private UserInfo userInfo;
    
    public OrderQueryRequest queryOrder(String orderid, String username, String token) {
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable;

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 202);
        paramsHashtable.put("orderid", orderid);
        paramsList.add(paramsHashtable);

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 117);
        paramsHashtable.put("username", username);
        paramsHashtable.put("token", RSAUtil.getRSAEncrypt(token));
        paramsList.add(paramsHashtable);

        sendRequest(new BaseUrlProvider(), paramsList);
        return this;
    }
    
    @Override
    protected boolean onResponse(int cmd, String dataJsonStr, String errMsg) {
        if (cmd == 202) {
            if (!TextUtils.isEmpty(dataJsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(dataJsonStr);
                    
                    // optInt gives 0 and optString an empty string for missing keys, so a reply
                    // without money leaves money at 0.
                    setState(jsonObject.optInt("state"));
                    setMoney(jsonObject.optInt("money"));
                    setTimeString(jsonObject.optString("timestring"));
                    
                    // The server's errMsg is kept as the message even when the parse succeeds.
                    setMessage(errMsg);
                    
                    setSuccess(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    setSuccess(false);
                    return false;
                }
            }
        } else if (cmd == 117) {
            if (!TextUtils.isEmpty(dataJsonStr)) {
                try {
                    // This branch catches any Exception, not only JSONException, so an exception
                    // thrown from UserInfo.fromGson also clears success and returns false.
                    setUserInfo(UserInfo.fromGson(dataJsonStr));
                    setSuccess(true);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    setSuccess(false);
                    return false;
                }
            }
        }
        // Reached for other cmds, for empty payloads, and after a successful parse.
        return true;
    }
    
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    class BaseUrlProvider extends BaseRequestPackage {
        
        @Override
        public String getBaseUrl() {
            // The base URL is read from UrlConfig on each call.
            String baseUrl = UrlConfig.getBaseUrl();
            return baseUrl;
        }
        
    }
}
