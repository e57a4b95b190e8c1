/*
 * Pays for the current order with the user's coin balance instead of an external channel, so it is
 * built without an order request. The delayed background message builds a coin order from the
 * user's id, name and token, the app id and PayManager's pay info, and stores the returned order
 * id. On success it updates the current user's coin balance before telling the UI handler. The UI
 * handler maps each message to one View2 call.
 */
package com.tallerel.sdk.common.pay.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;

import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.common.pay.manager.PayManager;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.net.request.CoinPayRequest;

public class PrePayPresenter extends PayPresenter<PayPresenter.View2> {

	private final int payMsg = 0x10;
	private final int showLoadingMsg = 0x20;
	private final int hideLoadingMsg = 0x22;
	private final int resultMsg = 0x23;
	private final int errorMsg = 0x24;

	public PrePayPresenter(View2 view, Activity activity) {
		// The inherited task field stays null here; the coin order is created and used only inside
		// handleBackgroundMessage.
		super(view, activity, null);
	}

	@Override
	public void startPay() {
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
			String userid = UserAccessor.getUserId();
			String username = UserAccessor.getUserName();
			String token = UserAccessor.getToken();
			long appid = SdkRuntime.getAppId();
			// Fixed at 1, the target for which OrderPresenter also reuses the caller's order id.
			int target = 1;
			// Narrowed to int by the cast, so any fractional amount is cut off toward zero.
			int coin = (int) PayManager.getPayInfo().getCoinOfMoney();
			String apporderid = PayManager.getPayInfo().getOrderId();
			String serverid = PayManager.getPayInfo().getServerId();
			String servername = PayManager.getPayInfo().getServerName();
			String roleId = PayManager.getPayInfo().getRoleId();
			String roleName = PayManager.getPayInfo().getRoleName();
			String rolelevel = PayManager.getPayInfo().getRoleLevel();
			String ext = PayManager.getPayInfo().getExt();
			CoinPayRequest task = new CoinPayRequest().createCoinOrder(username, token, appid, target, coin,
					apporderid, serverid, roleId, roleName, ext, userid, servername, rolelevel);
			sendEmptyUiMessage(hideLoadingMsg);
			String outOrderId = task.getOrderId();
			// Stored before the success check, so PayManager receives the order id on failure too.
			PayManager.setOutOrderId(outOrderId);
			if(task.isSuccess()) {
				// The balance is set before the success message is posted, so the view already
				// sees the new coin count when onPaySuccess runs.
				UserAccessor.getCurrentUser().setCoin((float) task.getCoin());
				Message uimsg = obtainUiMessage();
				uimsg.what = resultMsg;
				uimsg.sendToTarget();
			} else {
				Message uimsg = obtainUiMessage();
				uimsg.what = errorMsg;
				// Only the text is passed; no error code goes with it.
				uimsg.obj = task.getErrorMessage();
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
			mView.onPaySuccess();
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
