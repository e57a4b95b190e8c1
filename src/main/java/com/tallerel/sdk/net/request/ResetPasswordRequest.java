/*
 * Resets a password using a phone number and SMS code (cmd 108) and keeps the UserInfo parsed from
 * a successful reply.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.framework.utils.RSAUtil;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.UrlConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class ResetPasswordRequest extends BaseRequest {
	class ResetPasswordTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}
	}

	public ResetPasswordRequest resetPassword(String phone, String smsCode,
			String newPwd) {
		ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();

		params.put("cmd", 108);
		params.put("phone", phone);
		// Unlike ChangePasswordRequest, the new password and SMS code are passed to RSAUtil with
		// no empty check. The phone is sent as given.
		params.put("password", RSAUtil.getRSAEncrypt(newPwd));
		params.put("smscode", RSAUtil.getRSAEncrypt(smsCode));

		dataParams.add(params);
		sendRequest(new ResetPasswordTask(), dataParams);

		return this;
	}

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {
		// Empty data leaves success unset. The method returns true for every cmd.
		if (cmd == 108 && !TextUtils.isEmpty(dataJsonStr)) {
			setUserInfo(UserInfo.fromGson(dataJsonStr));
			setSuccess(true);

		}
		return true;
	}

	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
