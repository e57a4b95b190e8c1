/*
 * Base for parsed API results: it holds the success flag, a server message and the raw response
 * text, and getRespMsg falls back to "result_ok" or "result_failed" when no message was set.
 */
package com.lorvetor.sdk.base;

import android.text.TextUtils;

public abstract class BaseResponse {
	/**
	 * Compared against the "code" field of each command result.
	 */
	public static final int CODE_SUCCESS = 1;

	public static final String KEY_CMD = "cmd";
	public static final String KEY_CODE = "code";
	public static final String KEY_MSG = "message";
	public static final String KEY_DATA = "data";
	public static final String REQUEST_FAILED_MSG = "网络请求失败";

	private boolean isSuccess;
	private String msg;
	private String srcResp;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getRespMsg() {
		return TextUtils.isEmpty(msg) ? (isSuccess() ? "result_ok" : "result_failed") : msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSrcResp() {
		return srcResp;
	}

	public void setSrcResp(String srcResp) {
		this.srcResp = srcResp;
	}
}
