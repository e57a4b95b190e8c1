/*
 * Looks up the phone number bound to a username (cmd 106). Its reply handler is strict: a missing
 * "phone" key fails the request.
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

public class PhoneLookupRequest extends BaseRequest {
	class PhoneLookupTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}

	}

	public PhoneLookupRequest queryPhone(String username) {
		ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();

		params.put("cmd", 106);
		// username must be non-null, since Hashtable rejects null values.
		params.put("username", username);

		dataParams.add(params);
		sendRequest(new PhoneLookupTask(), dataParams);

		return this;
	}

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {

		if (cmd == 106 && !TextUtils.isEmpty(dataJsonStr)) {
			try {
				JSONObject json = new JSONObject(dataJsonStr);
				// getString throws when "phone" is absent, unlike the opt getters used elsewhere.
				// The catch below then clears success and returns false, where every other path
				// returns true.
				setPhone(json.getString("phone"));
				setSuccess(true);
			} catch (JSONException e) {
				e.printStackTrace();
				setSuccess(false);
				return false;
			}
		}
		return true;
	}

	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
