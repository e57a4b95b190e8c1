package com.tallerel.sdk.api;

/**
 * SDK的支付回调，该接口为开发者需要实现的。
 */
public interface OnPayListener {

	/**
	 * 支付成功的回调
	 */
	void onPaySuccess(String message);

	/**
	 * 支付失败的回调
	 */
	void onPayFailed(String message);

	/**
	 * 支付取消的回调
	 */
	void onPayCancel();
}
