/*
 * Abstract base for login-type requests. It has no send method of its own. Its response handler
 * accepts user data for cmds 120, 101, 102 and 103, and it also routes config (802) and pay-type
 * (208) replies to their holders.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.pay.entity.PayTypeInfo;
import com.tallerel.sdk.common.pay.manager.PayTypes;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.UrlConfig;

abstract public class SessionRequest extends BaseRequest {
	class SessionTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}

	}

	private UserInfo userInfo;

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {
		// 登录成功
		if ((cmd == 120 || cmd==101 || cmd==102 || cmd==103) && !TextUtils.isEmpty(dataJsonStr)) {
			// Any of the four login cmds yields a UserInfo and success, but only when data is
			// present.
			setUserInfo(UserInfo.fromGson(dataJsonStr));
			setSuccess(true);
		}
        else if (cmd == 802&&!TextUtils.isEmpty(dataJsonStr)) {
            // The config parse result is not used, so config and pay-type replies never change
            // this request's success flag.
            SdkConfigHolder.parseConfigJson(dataJsonStr);
        }
        else if (cmd == 208&&!TextUtils.isEmpty(dataJsonStr)) {
            // Replaces the shared pay-type list with the one parsed from this reply.
            PayTypes.setPayTypes(PayTypeInfo.parseList(dataJsonStr));
        }
		return true;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
