/*
 * Runs the checkout dialog. It shows the user, device ID and amount from a PayInfo parcel, lets
 * the user pick one of the enabled pay channels, and starts payment through PayManager. When the
 * ID config requires phone binding or real-name for payment, checkUserInfo may hide the content
 * and open the bind-phone flow. That flow's result, under requestCode, either reveals the content
 * or cancels the payment. Payment results arrive in onActivityResult under request code 16, and a
 * success records the channel so the next visit preselects it. Closing or pressing back reports a
 * pay cancel unless a payment is in progress.
 */
package com.tallerel.sdk.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.api.PayInfo;
import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.app.ResourceHelper.LayoutRes;
import com.tallerel.sdk.common.app.ResourceHelper.StringRes;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.core.CallbackDispatcher;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.common.diagnostics.ErrorReporter;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.entity.ServiceInfo;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.common.pay.manager.PayManager;
import com.tallerel.sdk.common.pay.manager.PayTypes;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.presenter.NoopPresenter;
import com.tallerel.sdk.presenter.NoopPresenter.NoopView;
import com.tallerel.sdk.ui.dialog.RechargeDialog;
import com.tallerel.sdk.ui.dialog.ServiceDialog;

/**
 * 通用支付界面
 *
 */
public class PayActivity extends BaseDialogActivity implements OnClickListener, NoopView {
	public static boolean active = false;
	private View contentView;

	private TextView usernameText;
	private TextView amountText;
	private TextView deviceText;
	private ImageView infoButton;
	private TextView helpText;
	private Button payButton;
	private ImageView closeButton;
	private LinearLayout wechatOption;
	private LinearLayout alipayOption;
	private View cardRow;
	private PayInfo payInfo;
	/**
	 * Request code handed to the bind-phone flow in checkUserInfo and matched again in
	 * onActivityResult.
	 */
	private final int requestCode = 0x1001;
	/**
	 * Set from PayManager.startPay's return value and cleared when a pay result arrives. While it
	 * is true, close and back are refused.
	 */
	private boolean paying;
	private String serviceName;
	private String serviceKey;

	public NoopPresenter createPresenter() {
		return new NoopPresenter(this);
	}

	@Override
	public BasePresenter initPresenter() {
		return createPresenter();
	}

	@Override
	protected View createContentView() {
		contentView = View.inflate(this, LayoutRes.xwActivityPay, null);
		return contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		active = true;
		// super.onCreate must run before checkUserInfo, because contentView is assigned by
		// createContentView during it.
		super.onCreate(savedInstanceState);
		
		// Hidden content is shown again only from onActivityResult, after the bind-phone flow
		// returns.
		if(!checkUserInfo()){
			contentView.setVisibility(View.GONE);
		}
		
		ServiceInfo infoConfig = SdkConfigHolder.getInstance().getServiceInfo();
		if (infoConfig != null) {
			serviceName = infoConfig.getQq();
			serviceKey = infoConfig.getQqUrl();
		}

		setupViews();
		loadPayInfo();
	}
	
	@Override
	public void finish() {		
		super.finish();
		active = false;
	}

	private void setupViews() {
		infoButton = (ImageView) findViewById(IdRes.xwIvService);
		closeButton = (ImageView) findViewById(IdRes.xwIvClose);
		usernameText = (TextView) findViewById(IdRes.xwTvUsername);
		deviceText = (TextView) findViewById(IdRes.xwTvGameName);
		amountText = (TextView) findViewById(IdRes.xwTvMoney);

		wechatOption = (LinearLayout) findViewById(IdRes.xwLlWechat);
		alipayOption = (LinearLayout) findViewById(IdRes.xwLlAlipay);
		payButton = (Button) findViewById(IdRes.xwBtnPayNow);
		cardRow = findViewById(IdRes.xwLayoutUsername);
		helpText = (TextView) findViewById(IdRes.xwTvContact);

		infoButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		alipayOption.setOnClickListener(this);
		wechatOption.setOnClickListener(this);
		helpText.setOnClickListener(this);
		
		helpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		helpText.getPaint().setAntiAlias(true);

		// Window width is sized from the screen: 80% of the shorter side in portrait, otherwise
		// 50% of the longer side. For a 1080x1920 screen that gives 864 px in portrait and 960 px
		// in landscape.
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
		WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
		int[] screenSize = DeviceInfo.getScreenSize();
		int orientation = SdkRuntime.getOrientation();
		int width;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			width = (int) (Math.min(screenSize[0], screenSize[1]) * 0.8);
		} else {
			width = (int) (Math.max(screenSize[0], screenSize[1]) * 0.5);
		}
		attrs.width = width;
		dialogWindow.setAttributes(attrs);

	}

	private void loadPayInfo() {
		updatePaymentOptions();
		Intent intent;
		// With no payinfo extra the dialog finishes right away.
		if ((intent = getIntent()) != null && intent.hasExtra("payinfo")) {
			payInfo = intent.getParcelableExtra("payinfo");

			// The username row is hidden when the channel type is 1 and shown otherwise.
			cardRow.setVisibility(payInfo.getChannelType() == 1 ? View.GONE : View.VISIBLE);
			usernameText.setText(UserAccessor.getUserName());
			deviceText.setText(DeviceInfo.getDeviceId(this));
			amountText.setText(payInfo.getMoneyYuan()+"元");
		} else {
			finish();
		}

	}

	private void updatePaymentOptions() {
		boolean hasWechat = PayTypes.isChannelBEnabled();
		boolean hasAlipay = PayTypes.isChannelAEnabled();

		wechatOption.setVisibility(hasWechat ? View.VISIBLE : View.GONE);
		alipayOption.setVisibility(hasAlipay ? View.VISIBLE : View.GONE);

		// With both channels available, the last saved channel is preselected, defaulting to
		// WeChat unless 32 was saved. With neither channel, the pay button is relabelled to
		// contact service.
		if (hasWechat && hasAlipay) {
			final int payChannel=AppConfig.getInstance().getPayChannel();
			// 32: last successful payment went through Alipay
			if(payChannel==32){
				wechatOption.setSelected(false);
				alipayOption.setSelected(true);
			}else{
				wechatOption.setSelected(true);
				alipayOption.setSelected(false);
			}
			
		} else if (hasWechat) {
			wechatOption.setSelected(true);
		} else if (hasAlipay) {
			alipayOption.setSelected(true);
		} else {
			payButton.setText(StringRes.xwContactService);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == infoButton) {
			ServiceDialog serviceDialog = new ServiceDialog(this);
			serviceDialog.show();
		} else if (v == wechatOption) {  //微信

			// The two options act as a radio pair: selecting one deselects the other.
			if (!wechatOption.isSelected()) {
				wechatOption.setSelected(true);
				alipayOption.setSelected(false);
			}

		} else if (v == alipayOption) {//支付宝

			if (!alipayOption.isSelected()) {
				wechatOption.setSelected(false);
				alipayOption.setSelected(true);
			}

		} else if (v == payButton) {
			// With no channel enabled, the pay button opens the service dialog instead of paying.
			if (!PayTypes.isChannelBEnabled() && !PayTypes.isChannelAEnabled()) {
				ServiceDialog serviceDialog = new ServiceDialog(this);
				serviceDialog.show();
			} else if (alipayOption.isSelected() || wechatOption.isSelected()) {
				// Passes 33 for WeChat and 32 for Alipay, the same values savePayChannel stores.
				final int bigPaytype= (wechatOption.isSelected()  ? 33
						: 32);
				paying = PayManager.startPay(this, bigPaytype , 1, payInfo);
			} else {
				ToastUtil.show("请选择支付方式");
			}

		} else if (v == closeButton) {
			if (canExit()) {
				finish();
			}
		} else if (v == helpText) {
			QqUtil.openQq(serviceName, serviceKey);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Pay results are read only for RESULT_OK with request code 16; any other outcome leaves
		// paying unchanged.
		if (resultCode == RESULT_OK && requestCode == 16) {
			// A missing pay_result or pay_type reads as -1, which matches no branch below and no
			// case in the helpers.
			int result = data.getIntExtra("pay_result", -1);
			String msg = data.getStringExtra("pay_msg");
			String outOrderId = data.getStringExtra("pay_outorderid");
			int type = data.getIntExtra("pay_type", -1);

			// 1: success, 2: failure, 3: cancelled
			if (result == 1) {
				savePayChannel(type);
				RechargeDialog dialog = new RechargeDialog(this, outOrderId, 1);
				dialog.show();
			} else if (result == 2) {
				if (!TextUtils.isEmpty(msg)) {
					ToastUtil.show(msg);
				}
				reportPayResult(type, false);
			} else if (result == 3) {
				ToastUtil.show("已取消支付");
				reportPayResult(type, true);
			}

			paying = false;
		}
		
		// Returning from bind-phone: if there is no user, or still no phone while the
		// bind-phone-for-pay flag is 2, the payment is cancelled and the dialog closes. Otherwise
		// the hidden content is revealed.
		if(requestCode==this.requestCode){
			IdConfigInfo config=SdkConfigHolder.getInstance().getIdConfig();
			UserInfo currentUser=UserAccessor.getCurrentUser();
			if(currentUser==null){
				ToastUtil.show("数据异常，请重新登录");
				CallbackDispatcher.notifyPayCancel();
				finish();
			}else{
				if(TextUtils.isEmpty(currentUser.getPhone())
						&&config.getBindPhoneStatePay()==2){
					CallbackDispatcher.notifyPayCancel();
					finish();
				}else{
					contentView.setVisibility(View.VISIBLE);
				}
					
			}
			
		}

	}

	private void reportPayResult(int type, boolean cancel) {
		// Alipay types report event 3 on cancel or 4 on failure, and WeChat types report 7 or 8.
		// Any other type reports nothing.
		switch (type) {
		// Alipay pay types
		case 2:
		case 7:
		case 9:
		case 12:
			ErrorReporter.reportEvent(cancel ? 3
					: 4);
			break;
		// WeChat pay types
		case 3:
		case 8:
		case 13:
		case 16:
		case 20:
			ErrorReporter.reportEvent(cancel ? 7
					: 8);
			break;
		}
	}

	private void savePayChannel(int paytype) {
		// Maps each Alipay pay type to 32 and each WeChat type to 33, the values
		// updatePaymentOptions reads. Other types leave the saved channel unchanged.
		switch (paytype) {
		// Alipay pay types
		case 2:
		case 7:
		case 9:
		case 12:
			AppConfig.getInstance().setPayChannel(32);
			break;
		// WeChat pay types
		case 3:
		case 8:
		case 13:
		case 16:
		case 20:
			AppConfig.getInstance().setPayChannel(33);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!canExit()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Not a pure check: when exit is allowed it already notifies a pay cancel, so callers finish
	 * right after a true result.
	 */
	private boolean canExit() {
		boolean canExit;
		if (paying) {
			ToastUtil.show("正在支付中，请稍候...");
			canExit = false;
		} else {
			CallbackDispatcher.notifyPayCancel();
			canExit = true;
		}
		return canExit;
	}
	
	/**
	 * With no ID config, or with both the phone-binding and real-name flags at 0, the user passes.
	 * Otherwise a missing user finishes the dialog, and a user without a phone opens bind-phone
	 * when the binding flag is non-zero. A set real-name flag alone does not block here.
	 */
	private boolean checkUserInfo(){
		IdConfigInfo config=SdkConfigHolder.getInstance().getIdConfig();
		if(config!=null){
			 if(config.getBindPhoneStatePay()==0&&config.getRealNamePay()==0){
				 return true;
			 }
		 }else{
			 return true;
		 }
		UserInfo currentUser=UserAccessor.getCurrentUser();
		if(currentUser==null){
			ToastUtil.show("数据异常，请重新登录");
			finish();
			return false;
		}
		 if(TextUtils.isEmpty(currentUser.getPhone())
				 &&config.getBindPhoneStatePay()!=0){
			 JumpHelper.openBindPhone(currentUser, 1, requestCode, false);
			 return false;
		 }
		 return true;
	}
	
	
}
