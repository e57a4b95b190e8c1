/*
 * Pays through a separate plugin app. startPay reads the plugin's package, download URL and
 * version code from the order's JSON pay data. It launches the plugin if a matching version is
 * installed; otherwise it downloads and installs the plugin. The result comes back as a broadcast
 * caught by ResultReceiver, which reaches the view through the static instance field set by the
 * constructor and clears it after reporting, so each presenter gets at most one result.
 */
package com.tallerel.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.tallerel.framework.debug.LogUtil;
import com.tallerel.framework.download.core.DownloadFile;
import com.tallerel.framework.download.core.IProgressListener;
import com.tallerel.framework.utils.FileUtil;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.app.QqUtil;
import com.lorvetor.sdk.core.StoragePaths;
import com.tallerel.sdk.common.download.DownloadServiceManager;
import com.tallerel.sdk.common.helper.InstallHelper;
import com.tallerel.sdk.net.request.PayOrderRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinPluginPresenter extends PayPresenter<PayPresenter.View2> {

	/**
	 * Only the most recently constructed presenter receives results; it is null once a result has
	 * been handled.
	 */
	public static WeiXinPluginPresenter instance;
	
	public WeiXinPluginPresenter(View2 view, Activity activity, PayOrderRequest task) {
		super(view, activity, task);
		instance = this;
	}
	
	@Override
	public void startPay() {
		mView.showLoading();
		final String payData = task.getPayData();
		final String orderid = task.getOrderId();
		final int payType = task.getPayType();
		LogUtil.d("weixin plugin pay payData=" + payData);
		try {
			JSONObject json = new JSONObject(payData);
			// Missing keys do not throw because optString and optInt return defaults, so only
			// unparsable pay data reaches the catch block.
			final String pluginPackageName = json.optString("plugpackage");
			final String pluginDownloadUrl = json.optString("plugurl");
			final int pluginVersionCode = json.optInt("plugcode");
			// When this returns false for the given package and version code, the plugin is
			// fetched instead of launched.
			if(DeviceInfo.isAppInstalled(pluginPackageName, pluginVersionCode)) {
				launchPlugin(pluginPackageName, payType, payData);
			} else {
				if(!TextUtils.isEmpty(pluginDownloadUrl)) {
					final String fileName = FileUtil.getFileName(pluginDownloadUrl);
					// The APK is saved under StoragePaths.apkDir with the file name taken from the
					// URL, and the same path is handed to the installer.
					DownloadServiceManager.download(pluginDownloadUrl, StoragePaths.apkDir + fileName, new IProgressListener() {
						@Override
						public void onProgressChanged(DownloadFile file, int status) {
							// status 5: download complete, install the plugin
							if(status == 5) {
								mView.hideLoading();
								InstallHelper.getInstance().install(StoragePaths.apkDir + fileName);
								// No launchPlugin call follows the install; the dialog is closed
								// instead.
								mView.dismissDialog();
							}
						}
						@Override
						public void onError(DownloadFile file, int errno) {
							mView.hideLoading();
							mView.showMessage("下载支付插件失败");
						}
					});
				} else {
					mView.hideLoading();
					mView.showMessage("支付插件未安装");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mView.showMessage("支付失败(error:001)");
		}
	}
	
	private void launchPlugin(String pluginPackageName, int payType, String payData) {
		if(activity != null) {
			// Starts with the mini-program action. payType 16 switches to the plain WeChat action,
			// and 20 or any other value keeps the mini-program action.
			String ACTION = WeiXinConstants.ACTION_WX_MINIPROGRAM;
			if(payType == 16) {
				ACTION = WeiXinConstants.ACTION_WX;
			} else if(payType == 20) {
				ACTION = WeiXinConstants.ACTION_WX_MINIPROGRAM;
			}
			// The explicit component targets <package>.PayActivity in the plugin app; the action
			// and the payinfo extra tell it which flow to run and what to pay.
			ComponentName localComponentName = new ComponentName(pluginPackageName, pluginPackageName + ".PayActivity");
			Intent localIntent = new Intent();
			localIntent.setAction(ACTION);
			localIntent.putExtra(WeiXinConstants.EXTRA_PAY_INFO, payData);
			localIntent.setPackage(activity.getPackageName());
			localIntent.setComponent(localComponentName);
			activity.startActivity(localIntent);
			LogUtil.d("weixin plugin pay called plugin");
		}
	}
	
	public static class ResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Results that arrive while no presenter is registered are dropped.
			if(instance != null) {
				String action = intent.getAction();
				if(TextUtils.equals(action, "pay.weixin.plugin.payresult")) {
					// Defaults to -3 when the extra is absent, so a missing code counts as
					// failure; 0 means success and -2 means cancel.
					final int resultCode = intent.getIntExtra("resultCode", -3);
					final String resultMsg = intent.getStringExtra("resultMsg");
					LogUtil.d("weixin plugin pay onReceive resultCode=" + resultCode + " resultMsg=" + resultMsg);
					if(resultCode == 0) {
						instance.mView.onPaySuccess();
					} else if(resultCode == -2) {
						instance.mView.onPayCancel();
					} else {
						instance.mView.showMessage("支付失败");
					}
					// Cleared so a repeated broadcast is ignored.
					instance = null;
				} else if(TextUtils.equals(action, "pay.weixin.ipaynow.miniprogram.plugin.payresult")) {
					final String respCode = intent.getStringExtra("respCode");
					final String errorCode = intent.getStringExtra("errorCode");
					final String errorMsg = intent.getStringExtra("errorMsg");
					LogUtil.d("cysdk", "weixin miniprogram pay onReceive respCode=" + respCode + " errorCode=" + errorCode + " errorMsg=" + errorMsg);
					// Brings the host activity forward first and reports 500 ms later; instance is
					// checked again inside the runnable because another result may have cleared it
					// in the meantime.
					QqUtil.bringToFront(instance.activity);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(instance == null) {
								return;
							}
							if(TextUtils.equals(respCode, "00")) {
								instance.mView.onPaySuccess();
							} else if(TextUtils.equals(respCode, "02")) {
								instance.mView.onPayCancel();
							} else {
								instance.mView.showMessage("支付失败");
							}
							instance = null;
						}
					}, 500);
				}
			}
		}
	}
	
	/**
	 * Action and extra names that launchPlugin puts on the intent it sends to the plugin activity.
	 */
	public static class WeiXinConstants {
		public static String EXTRA_PAY_INFO = "payinfo";
		public static String ACTION_WX = "paytype.wx";
		public static String ACTION_WX_MINIPROGRAM = "paytype.wx.ipaynow.miniprogram";
	}
}
