/*
 * Builds and sends the change-password command (cmd 111) and keeps the UserInfo parsed from a
 * successful reply.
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

public class ChangePasswordRequest extends BaseRequest {
	class ChangePasswordTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}
	}

	/**
	 * The params map goes into a one-element list that is handed to sendRequest with a task whose
	 * base URL comes from UrlConfig. The method returns this so callers can chain on the request.
	 */
	public ChangePasswordRequest changePassword(String username, String ori_pwd,
			String new_pwd, String token, String phone, String smscode) {
		ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();

		params.put("cmd", 111);
		params.put("username", username);
		// An empty or null password is sent as an empty string, so RSAUtil never sees it. The
		// token and SMS code below are always passed to RSAUtil.
		params.put("password", TextUtils.isEmpty(ori_pwd) ? "" : RSAUtil.getRSAEncrypt(ori_pwd));
		params.put("newpassword", TextUtils.isEmpty(new_pwd) ? "" : RSAUtil.getRSAEncrypt(new_pwd));
		params.put("token", RSAUtil.getRSAEncrypt(token));
		params.put("phone",phone);
		params.put("smscode",RSAUtil.getRSAEncrypt(smscode));

		dataParams.add(params);
		sendRequest(new ChangePasswordTask(), dataParams);

		return this;
	}

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {
		// A reply for another cmd, or one with no data, leaves success unset. The method returns
		// true in every case.
		if (cmd == 111 && !TextUtils.isEmpty(dataJsonStr)) {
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
