/*
 * Asks the server to send an SMS verification code (cmd 401) for a user, phone and operation type.
 */
package com.tallerel.sdk.net.request;

import com.tallerel.framework.utils.RSAUtil;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.net.UrlConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class SmsCodeRequest extends BaseRequest {

	public SmsCodeRequest requestSmsCode(String userName, String token,
	                                     String phone, int optType) {

		ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();

		params.put("cmd", 401);
		params.put("username", userName);
		// Only the token goes through RSAUtil. userName and phone must be non-null, since
		// Hashtable rejects null values.
		params.put("token", RSAUtil.getRSAEncrypt(token));
		params.put("phone", phone);
		params.put("optype", optType);

		dataParams.add(params);
		sendRequest(new SmsCodeTask(), dataParams);

		return this;
	}

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {

		// Any reply for this cmd counts as success, whatever its data.
		if (cmd == 401) {
			setSuccess(true);
		}

		return true;
	}

	/**
	 * Declared after requestSmsCode but used by it. Like the other tasks, it only supplies the
	 * base URL from UrlConfig.
	 */
	class SmsCodeTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}
	}
}
