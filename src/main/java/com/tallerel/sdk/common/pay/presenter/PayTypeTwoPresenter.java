/*
 * Pays an order through the Alipay SDK's PayTask. startPay posts a delayed background message. The
 * background handler shows loading, calls payV2 with the order's pay data, hides loading, and
 * forwards the result map to the UI handler. The UI handler reads resultStatus from that map and
 * calls success, cancel or a message on the view. payV2 waits for the payment to finish, which is
 * why it runs on the background side.
 */
package com.tallerel.sdk.common.pay.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tallerel.sdk.common.pay.entity.PayResult2;
import com.tallerel.sdk.net.request.PayOrderRequest;

import java.util.Map;

public class PayTypeTwoPresenter extends PayPresenter<PayPresenter.View2> {

	private final int payMsg = 0x10;
	private final int showLoadingMsg = 0x20;
	private final int hideLoadingMsg = 0x22;
	private final int resultMsg = 0x23;
	private final int errorMsg = 0x24;

	public PayTypeTwoPresenter(View2 view, Activity activity,
							   PayOrderRequest task) {
		super(view, activity, task);
	}

	@Override
	public void startPay() {
		// Waits 300 ms before the payment starts on the background side.
		sendEmptyBackgroundMessageDelayed(payMsg, 300);
	}

	@SuppressLint("NewApi")
	@Override
	public void handleBackgroundMessage(Message msg) {
		super.handleBackgroundMessage(msg);
		switch (msg.what) {
			case payMsg: {
				// 获取支付信息
				String payInfo = task.getPayData();
				sendEmptyUiMessage(showLoadingMsg);
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				Map<String, String> result = alipay.payV2(payInfo, true);

				sendEmptyUiMessage(hideLoadingMsg);
				Message uimsg = obtainUiMessage();
				uimsg.what = resultMsg;
				uimsg.obj = result;
				uimsg.sendToTarget();
			}
			break;
			default:
				break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		switch (msg.what) {
			case showLoadingMsg: {
				mView.showLoading();
			}
			break;
			case hideLoadingMsg: {
				mView.hideLoading();
			}
			break;
			case resultMsg: {
				// A null or non-Map result is reported as a plain payment failure.
				if(msg.obj != null && msg.obj instanceof Map<?, ?>) {
					PayResult2 payResult = new PayResult2((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					// For example, "6001" leads to onPayCancel, while an unlisted status such as
					// "4000" falls to the generic failure message.
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if ("9000".equals(resultStatus)) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						mView.onPaySuccess();
					} else if ("6001".equals(resultStatus)){
						// 该笔订单取消支付，
						mView.onPayCancel();
					} else if ("8000".equals(resultStatus)){
						// 正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
						mView.showMessage("正在处理交易，请稍候");
					} else if ("6002".equals(resultStatus)){
						// 网络连接出错
						mView.showMessage("网络连接错误");
					} else {
						// 其他值判断为支付失败
						mView.showMessage("支付失败");
					}
				} else {
					mView.showMessage("支付失败");
				}
			}
			break;
			case errorMsg: {
				String errMsg = "支付失败";
				if(msg.obj != null && msg.obj instanceof String) {
					errMsg = (String) msg.obj;
				}
				mView.showMessage(errMsg);
			}
			break;
			default:
				break;
		}
	}
}
