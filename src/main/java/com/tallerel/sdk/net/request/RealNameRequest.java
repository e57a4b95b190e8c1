/*
 * Submits a user's real name and ID card number (cmd 113) and keeps the state code and tip text
 * from the reply.
 */
package com.tallerel.sdk.net.request;

import com.tallerel.framework.utils.RSAUtil;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.net.UrlConfig;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameRequest extends BaseRequest {
	class RealNameTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}

	}

	public RealNameRequest submitRealName(String username, String token,
			String name, String idcard) {

		ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();

		params.put("cmd", 113);
		params.put("username", username);
		// Only the token goes through RSAUtil. The name and ID card number are sent as given.
		params.put("token", RSAUtil.getRSAEncrypt(token));
		params.put("name", name);
		params.put("idcard", idcard);

		dataParams.add(params);
		sendRequest(new RealNameTask(), dataParams);

		return this;
	}

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {

		// Unlike most handlers here, this one does not check for empty data first. A reply that is
		// not a JSON object is only logged and leaves success unset.
		if (cmd == 113) {
			JSONObject obj;
			try {
				obj = new JSONObject(dataJsonStr);
				// optInt makes a missing state read as 0, and optString makes a missing tip read
				// as an empty string.
				setState(obj.optInt("state"));
				setTip(obj.optString("tip"));
				setSuccess(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return true;
	}

	private int state;
	private String tip;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

}
