/*
 * Base class for the payment presenters. It keeps the hosting activity and the order request that
 * subclasses pay for, requires each subclass to implement startPay, and offers an empty
 * onActivityResult hook to override. View2 is the callback set these presenters report to.
 */
package com.tallerel.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.net.request.PayOrderRequest;

public abstract class PayPresenter<V> extends BaseWorkerPresenter<V> {
	
	protected Activity activity;
	protected PayOrderRequest task;
	
	public PayPresenter(V view, Activity activity, PayOrderRequest task) {
		super(view);
		this.activity = activity;
		this.task = task;
	}
	
	public abstract void startPay();

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public interface View2 {
		public void showLoading();
		public void hideLoading();
		public void showMessage(String message);
		public void onPaySuccess();
		public void onPayCancel();
		public void dismissDialog();
	}
}
