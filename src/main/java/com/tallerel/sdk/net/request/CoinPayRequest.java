/*
 * Creates an order paid with platform coins (cmd 203) and keeps the coin amount and platform order
 * id from the reply.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.framework.utils.RSAUtil;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.net.UrlConfig;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 使用平台币生成一笔支付
 */
public class CoinPayRequest extends BaseRequest {
	class CoinPayTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}
	}

	public CoinPayRequest() {

	}

	/**
	 * Hashtable.put throws NullPointerException on a null value. Only the three in-app role fields
	 * are defaulted to empty strings, so the other string arguments and the encrypted token must
	 * be non-null. The money argument is sent under the key "coin".
	 */
	public CoinPayRequest createCoinOrder(String username, String token,
			long appid, int target, int money, String orderId,
			String serverId, String roleId, String roleName, String extJson,
			String roleIdInApp, String serverNameInApp, String roleLevelInApp) {
		ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("cmd", 203);
		params.put("username", username);
		params.put("token", RSAUtil.getRSAEncrypt(token));
		params.put("appid", appid);
		params.put("target", target);
		params.put("coin", money);
		params.put("apporderid", orderId);
		params.put("serverid", serverId);
		params.put("role", roleId);
		params.put("rolename", roleName);
		// Hashtable rejects null values, so no coupon is sent as an empty string
		params.put("coupon", "");
		params.put("ext", extJson);
		params.put("userid", roleIdInApp == null ? "" : roleIdInApp);
		params.put("servername", serverNameInApp == null ? "" : serverNameInApp);
		params.put("rolelevel", roleLevelInApp == null ? "" : roleLevelInApp);
		dataParams.add(params);
		sendRequest(new CoinPayTask(), dataParams);

		return this;
	}

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {

		// optInt returns 0 and optString returns an empty string when a key is absent, so a reply
		// that lacks them still counts as success. Malformed JSON is only logged, and success
		// stays unset.
		if (cmd == 203 && !TextUtils.isEmpty(dataJsonStr)) {
			try {
				JSONObject obj = new JSONObject(dataJsonStr);
				setCoin(obj.optInt("coin"));
				setOrderId(obj.optString("orderid"));

				setSuccess(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	private int coin;
	private String orderId;

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
