/*
 * Creates a payment order (cmd 201) for an app purchase and keeps the order id, pay type, channel
 * order id and pay data from the reply. A failed request records its error code and message.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.net.UrlConfig;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成一笔订单
 */
public class PayOrderRequest extends BaseRequest {
	class PayOrderTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}
	}

	/**
	 * @param username
	 *            ，用户名
	 * @param appid
	 *            ，应用id
	 * @param target
	 *            ，充值目标
	 * @param paytype
	 *            ，支付类型
	 * @param money
	 *            ，金额
	 *            @param apporderid
	 *            ，应用订单号 *
	 * @param roleid
	 *            ，角色id
	 * @param rolename
	 *            ，角色名
	 * @param userid
	 *            ，用户id
	 * @param servername
	 *            ，服务器名称
	 * @param rolelevel
	 *            ，角色等级
	 */
	public PayOrderRequest createPayOrder(String username, long appid,
	                                      int paytype, int target, int money, String apporderid,
	                                      String serverid, String roleid, String rolename, String ext,
	                                      String userid, String servername, String rolelevel) {
		ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("cmd", 201);
		params.put("username", username == null ? "" : username);
		params.put("appid", appid);
		params.put("target", target);
		params.put("paytype", paytype);
		params.put("money", money);
		params.put("apporderid", apporderid == null ? "" : apporderid);
		params.put("serverid", serverid == null ? "" : serverid);
		params.put("role", roleid == null ? "" : roleid);
		params.put("rolename", rolename == null ? "" : rolename);
		params.put("ext", ext == null ? "" : ext);
		params.put("userid", userid == null ? "" : userid);
		params.put("servername", servername == null ? "" : servername);
		params.put("rolelevel", rolelevel == null ? "" : rolelevel);
		dataParams.add(params);
		// The params map travels as a one-element list alongside a PayOrderTask, whose base URL
		// comes from UrlConfig.
		sendRequest(new PayOrderTask(), dataParams);
		return this;
	}

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {
		// 下单成功
		if (cmd == 201 && !TextUtils.isEmpty(dataJsonStr)) {
			try {
				JSONObject obj = new JSONObject(dataJsonStr);
				// Missing keys give an empty string or 0, not an exception. Only malformed JSON
				// reaches the catch, which leaves success unset and keeps any fields already set.
				setOrderId(obj.optString("orderid"));
				setPayType(obj.optInt("paytype"));
				setChannelOrderId(obj.optString("channelorderid"));
				setPayData(obj.optString("paydata"));
				setSuccess(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	@Override
	protected boolean onError(int cmd, int code, String msg) {
		// Unlike PagedListRequest, this records the error for any cmd, not just 201, and always
		// returns false.
		setErrorCode(code);
		setErrorMsg(msg);
		setSuccess(false);
		return false;
	}

	/**
	 * These fields are filled only by onResponse. They stay null or 0 until a cmd 201 reply with
	 * data arrives.
	 */
	private String orderId;
	private int payType;
	private String channelOrderId;
	private String payData;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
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

}
