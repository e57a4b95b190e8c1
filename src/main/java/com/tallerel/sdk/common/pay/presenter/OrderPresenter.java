/*
 * Creates a payment order on a background worker and reports the outcome to a UI callback.
 * startOrder posts a delayed message. The background handler shows loading, builds the order
 * request from the current user, the app id and PayManager state, hides loading, stores the
 * returned order id in PayManager, then sends either the request or its error text and code to the
 * UI handler. The UI handler turns each message into one Callback2 call, so view methods are only
 * invoked from the UI side.
 */
package com.tallerel.sdk.common.pay.presenter;

import android.annotation.SuppressLint;
import android.os.Message;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.common.pay.manager.PayManager;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.net.request.PayOrderRequest;

import java.util.UUID;

public class OrderPresenter extends BaseWorkerPresenter<OrderPresenter.Callback2> {

	/**
	 * Message codes shared by the background and UI handlers; each must stay distinct within this
	 * class.
	 */
	private final int payMsg = 0x10;
	private final int showLoadingMsg = 0x20;
	private final int hideLoadingMsg = 0x22;
	private final int resultMsg = 0x23;
	private final int errorMsg = 0x24;

	public OrderPresenter(Callback2 view) {
		super(view);
	}

	public void startOrder() {
		// Waits 300 ms before the order work starts on the background side.
		sendEmptyBackgroundMessageDelayed(payMsg, 300);
	}

	@SuppressLint("NewApi")
	@Override
	public void handleBackgroundMessage(Message msg) {
		super.handleBackgroundMessage(msg);
		switch (msg.what) {
		case payMsg: {
			// 下单
			sendEmptyUiMessage(showLoadingMsg);
			// Success, order id and error details are read right after this call on the same
			// thread, so the request's result must be available once it returns.
			PayOrderRequest task = createOrderTask();
			sendEmptyUiMessage(hideLoadingMsg);
			String outOrderId = task.getOrderId();
			// Stored before the success check, so PayManager receives the order id on failure as
			// well.
			PayManager.setOutOrderId(outOrderId);
			if(task.isSuccess()) {
				Message uimsg = obtainUiMessage();
				uimsg.what = resultMsg;
				uimsg.obj = task;
				uimsg.sendToTarget();
			} else {
				Message uimsg = obtainUiMessage();
				uimsg.what = errorMsg;
				uimsg.obj = task.getErrorMessage();
				// The error code travels in arg1 and the text in obj, matching what the errorMsg
				// case of handleUiMessage reads.
				uimsg.arg1 = task.getErrorCode();
				uimsg.sendToTarget();
			}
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
			mView.onOrderCreated((PayOrderRequest) msg.obj);
		}
		break;
		case errorMsg: {
			String errMsg = "下单失败";
			// Falls back to the default text when the error message is absent or not a String.
			if(msg.obj != null && msg.obj instanceof String) {
				errMsg = (String) msg.obj;
			}
			mView.onOrderError(msg.arg1, errMsg);
		}
		break;
		default:
			break;
		}
	}
	
	private PayOrderRequest createOrderTask() {
		String userid = UserAccessor.getUserId();
		String username = UserAccessor.getUserName();
		long appid = SdkRuntime.getAppId();
		int paytype = PayManager.getPayType();
		int target = PayManager.getPayTarget();
		int money = PayManager.getPayInfo().getMoney();
		String cpOrderId = null;
		// Target 1 reuses the order id supplied in PayManager's pay info; any other target gets a
		// fresh random UUID string instead.
		if(target == 1) {
			cpOrderId = PayManager.getPayInfo().getOrderId();
		} else {
			cpOrderId = UUID.randomUUID().toString();
		}
		String serverid = PayManager.getPayInfo().getServerId();
		String servername = PayManager.getPayInfo().getServerName();
		String roleId = PayManager.getPayInfo().getRoleId();
		String roleName = PayManager.getPayInfo().getRoleName();
		String rolelevel = PayManager.getPayInfo().getRoleLevel();
		String ext = PayManager.getPayInfo().getExt();
		PayOrderRequest task = new PayOrderRequest().createPayOrder(username, appid, paytype, target, money, cpOrderId,
				serverid, roleId, roleName, ext, userid, servername, rolelevel);
		return task;
	}
	
	/**
	 * Implemented by the view; each method is called from handleUiMessage.
	 */
	public interface Callback2 {
		public void showLoading();
		public void hideLoading();
		public void onOrderCreated(PayOrderRequest task);
		public void onOrderError(int code, String errMsg);
	}
}
