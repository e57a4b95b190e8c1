/*
 * Response listener that needs the raw bytes first through onResponse(byte[]); the later
 * onResponse(T) call decodes them and fills the typed response, or leaves parsing to parseBody.
 */
package com.lorvetor.sdk.base;

import android.text.TextUtils;

import com.lorvetor.sdk.device.DebugLog;
import com.lorvetor.sdk.http.ResponseListener;

import org.json.JSONObject;

public abstract class BaseResponseParser<T extends BaseResponse> implements ResponseListener<T> {

	private byte[] data;

	@Override
	public void onResponse(T response) {
		// With no stored bytes the response is left untouched; decoding uses the platform default
		// charset, and parse exceptions are only printed.
		if (data != null && data.length > 0) {
			try {
				String source = new String(data);
				DebugLog.logWithTag("response",source);
				response.setSrcResp(source);
				if (!TextUtils.isEmpty(source)) {
					JSONObject job;
					if(source.startsWith("{")){
						// 以括号开头的json视为错误响应，否则交给子类解析
						job = new JSONObject(source);
						response.setSuccess(false);
						response.setMsg(job.optString("message","basal error"));
					}else{
						parseBody(response, source);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResponse(byte[] data) {
		this.data = data;
	}

	protected abstract void parseBody(T response, String source);
}
