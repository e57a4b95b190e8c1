/*
 * Submits user feedback (cmd 807) with a contact and content. Both must be non-null because
 * Hashtable rejects null values.
 */
package com.tallerel.sdk.net.request;

import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.net.UrlConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class FeedbackRequest extends BaseRequest {
	class FeedbackTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}

	}

	public FeedbackRequest submitFeedback(String contact, String content) {
		ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();

		params.put("cmd", 807);
		params.put("contact", contact);
		params.put("content", content);

		dataParams.add(params);
		sendRequest(new FeedbackTask(), dataParams);

		return this;
	}

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {
		// Any reply for cmd 807 counts as success, even one with no data.
		if (cmd == 807) {
			setSuccess(true);
		}
		return true;
	}
}
