/*
 * Collects a real name and ID number for the current user and submits them through
 * OnlineControlIdentityPresenter, which answers via showLoading, onAuthSuccess or showError. The
 * fcm type and tip come from the intent, and type 0 or no current user closes the screen at once.
 * Type 1 hides the exit button and allows leaving by the close icon or the back key. Type 2 hides
 * the close icon and blocks back, leaving only submit or exit. On success the user record is
 * updated and stored, a user-info-changed broadcast is sent, and OfflineForceActivity opens when
 * the result asks for forced offline.
 */
package com.tallerel.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.app.ResourceHelper.LayoutRes;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.helper.PageStateHelper;
import com.tallerel.sdk.common.user.CurrentUserHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.presenter.OnlineControlIdentityPresenter;
import com.tallerel.sdk.presenter.OnlineControlIdentityPresenter.RealNameAuthView;

public class OnlineControlIdentityActivity extends BaseDialogActivity 
                                 implements OnClickListener,RealNameAuthView{
	
	public static boolean active=false;
	private TextView tipText;
	private TextView noticeText;
	private EditText nameInput;
	private EditText idInput;
	private Button submitButton;
	private Button offlineButton;
	private ImageView backIcon;
	private View contentView;
	private PageStateHelper loadingDialog;
	private UserInfo userInfo;
	private int controlType;
	private String tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first because createContentView, called inside it, sets contentView.
		// The PageStateHelper below wraps contentView, and the findViewById calls need the layout
		// in place.
		super.onCreate(savedInstanceState);	
		active=true;
		
		if(getIntent()!=null&&getIntent().hasExtra("key_fcm_type")){
			controlType=getIntent().getIntExtra("key_fcm_type", 0);
		}
		
        if(getIntent()!=null&&getIntent().hasExtra("key_fcm_tip")){
        	tip=getIntent().getStringExtra("key_fcm_tip");
        } 		
        
        userInfo=UserAccessor.getCurrentUser();
			
		// Views and listeners are bound only in the else branch, so they stay null after this
		// early finish.
		if(controlType==0||userInfo==null){
			  finish();
		  }else{
			  nameInput=(EditText) findViewById(IdRes.xwEtUsername);
			  tipText=(TextView) findViewById(IdRes.xwTvTips); 
			  noticeText=(TextView) findViewById(IdRes.xwTvAgeTip);
			  backIcon=(ImageView) findViewById(IdRes.xwIvClose);
			  idInput=(EditText) findViewById(IdRes.xwEtCard);
			  submitButton=(Button) findViewById(IdRes.xwBtnSubmit);
			  offlineButton=(Button) findViewById(IdRes.xwBtnEnterGame);
			  submitButton.setOnClickListener(this);
			  offlineButton.setOnClickListener(this);
			  backIcon.setOnClickListener(this);
			  loadingDialog=new PageStateHelper(contentView);
		  
			  // Any type other than 1 or 2 keeps both the exit button and the close icon visible.
			  if(controlType==1){
				  offlineButton.setVisibility(View.GONE);
			  }else if(controlType==2){
				  backIcon.setVisibility(View.GONE);
			  }
			  
			  if(!TextUtils.isEmpty(tip)){
				  tipText.setText(Html.fromHtml(tip));
			  }
			  
			  IdConfigInfo config=SdkConfigHolder.getInstance().getIdConfig();
			  // The age notice is shown only when the config exists, its age-warning flag equals 1
			  // and the warning text is non-empty; otherwise it is hidden.
			  if(config!=null&&config.getAgeWarning()==1&&!TextUtils.isEmpty(config.getAgeWarningText())){
				  noticeText.setText(Html.fromHtml(config.getAgeWarningText()));
				  noticeText.setVisibility(View.VISIBLE);
			  }else{
				  noticeText.setVisibility(View.GONE);
			  }
		  }
	}

	@Override
	public BasePresenter initPresenter() {
		return createPresenter();
	}
	
	public OnlineControlIdentityPresenter createPresenter() {
		return new OnlineControlIdentityPresenter(this);
	}

	@Override
	protected View createContentView() {
		contentView=View.inflate(this, LayoutRes.xwActivityOnlineControlIdentity, null);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		 if(v==submitButton){
			 String name=nameInput.getText().toString();
			 String idcard=idInput.getText().toString();
			 // Only emptiness is checked here before the account's username and token are sent
			 // together with the entered name and ID number.
			 if(TextUtils.isEmpty(name)){
				  ToastUtil.show("姓名不能为空");
			  }else if(TextUtils.isEmpty(idcard)){
				  ToastUtil.show("身份证号码不能为空");
			  }else{
				  final String username=userInfo.getUserName();
		          final String token=userInfo.getToken();
		          ((OnlineControlIdentityPresenter)mPresenter).submitRealNameAuth(username, token, name, idcard);
			  }
		  }else if(v==offlineButton){
			  finish();
			  QqUtil.clearSession();
			  Process.killProcess(Process.myPid());
		  }else if(v==backIcon){
			  finish();
		  }
	}

	@Override
	public void showLoading() {
		loadingDialog.showLoading();
	}

	@Override
	public void onAuthSuccess(String name, String idcard, int forceOffline, String offlineTips) {
		// The in-memory user is marked identity-registered and given the card name and number
		// before it is saved.
		userInfo.setIsIdentityReg(1);
		userInfo.setCardName(name);
		userInfo.setCardNumber(idcard);
		// Users flagged as a local cache are written back through CurrentUserHolder, and all
		// others through UserAccessor.
		if(userInfo!=null&&userInfo.isLocalCache()){
			CurrentUserHolder.setCurrentUser(userInfo);
		}else{
			UserAccessor.setCurrentUser(userInfo);
		}
		ToastUtil.show("已提交实名认证信息");
		BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.USER_INFO_CHANGED"));
		// A forceOffline value of 1 opens the offline dialog with the returned tips; this screen
		// finishes either way.
		if(forceOffline==1){
			Intent intent=new Intent(this, OfflineForceActivity.class);
			intent.putExtra("key_offline_tip", offlineTips);
			startActivity(intent);
		}
		finish();
		
	}

	@Override
	public void showError(String msg) {
		// Hides the loading state set by showLoading before showing the message, leaving the form
		// open for another attempt.
		loadingDialog.hide();
		ToastUtil.show(msg);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK&&!isClosable()){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Only type 1 lets the back key through; every other type consumes it.
	 */
	private boolean isClosable(){
    	if(controlType==1){
    			return true;
    	}
    	return false;
    }
	
	@Override
	public void finish() {
		super.finish();
		active=false;
	}
	
}
