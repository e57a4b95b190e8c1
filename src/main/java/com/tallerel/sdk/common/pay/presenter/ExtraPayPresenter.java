/*
 * Runs a payment through the IpaynowPlugin SDK. The constructor initialises the plugin with the
 * activity, startPay hands the order's pay data to the plugin with this presenter as result
 * receiver, and onIpaynowTransResult maps the plugin's response code to one view callback. Because
 * init happens in the constructor, the plugin is initialised before any pay call made through this
 * presenter.
 */
package com.tallerel.sdk.common.pay.presenter;

import android.app.Activity;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.tallerel.sdk.net.request.PayOrderRequest;

public class ExtraPayPresenter extends PayPresenter<PayPresenter.View2> implements ReceivePayResult {
	
	public ExtraPayPresenter(View2 view, Activity activity, PayOrderRequest task) {
		super(view, activity, task);
		IpaynowPlugin.getInstance().init(activity);
	}

	@Override
	public void startPay() {
		String payData = task.getPayData();
		IpaynowPlugin.getInstance().setCallResultReceiver(this).pay(payData);
	}

	@Override
	public void onIpaynowTransResult(ResponseParams resp) {
		// A null response is reported as not paid rather than as an error.
		if(resp == null) {
			mView.showMessage("未支付");
		} else {
			String respCode = resp.respCode;
			String errorCode = resp.errorCode;
			String respMsg = resp.respMsg;
			if("00".equals(respCode)){ //交易成功,最终状态是否成功以后台订单查询为准
				mView.onPaySuccess();
			} else if("02".equals(respCode)){ //用户取消
				mView.onPayCancel();
			} else {
				// Codes "01" and "03" get a detailed message with the plugin's reason; any other
				// code, e.g. "99", falls through to the generic failure text.
				StringBuilder temp = new StringBuilder();
				if("01".equals(respCode)) { //交易失败,最终状态是否失败以后台订单查询为准
					temp.append("交易状态:失败").append("\n").append("错误码:").append(errorCode)
					.append("原因:" + respMsg);
				} else if("03".equals(respCode)) { //交易未知,最终状态是否成功以后台订单查询为准
					temp.append("交易状态:未知").append("\n").append("原因:" + respMsg);
				} else { // 支付失败
					temp.append("支付失败");
				}
				mView.showMessage(temp.toString());
			}
		}
	}
}
