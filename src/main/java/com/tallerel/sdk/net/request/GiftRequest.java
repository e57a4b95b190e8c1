/*
 * Requests a gift package by id (cmd 602) and keeps the GiftInfo parsed from the reply.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.entity.GiftInfo;
import com.tallerel.sdk.net.UrlConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 请求礼包
 */
public class GiftRequest extends BaseRequest {
	class GiftTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}

	}

	public GiftRequest requestGift(String gift_id) {
		ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();

		params.put("cmd", 602);
		// Concatenating with an empty string avoids a Hashtable null rejection, but a null id is
		// sent as the text "null".
		params.put("gid", ""+gift_id);

		dataParams.add(params);
		sendRequest(new GiftTask(), dataParams);

		return this;
	}

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {

		// Empty data leaves both giftInfo and success unset.
		if (cmd == 602&&!TextUtils.isEmpty(dataJsonStr)) {
			setGiftInfo(GiftInfo.fromJson(dataJsonStr));
			setSuccess(true);
		}

		return true;
	}

	private GiftInfo giftInfo;

	public GiftInfo getGiftInfo() {
		return giftInfo;
	}

	public void setGiftInfo(GiftInfo giftInfo) {
		this.giftInfo = giftInfo;
	}

}
