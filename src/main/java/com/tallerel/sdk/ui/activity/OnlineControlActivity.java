/*
 * Presents an online-control prompt built from a serialized OnlineControlResponse in the launching
 * intent, choosing its two buttons by the response's fcm type. Types 1 and 2 offer identity entry,
 * which passes the type and second tip to OnlineControlIdentityActivity and closes this dialog.
 * Types 3 and 4 offer a QQ contact using service details from SdkConfigHolder. Types 2 and 4 pair
 * that with an exit that clears the session and kills the process, while types 1 and 3 pair it
 * with a plain close and also allow the back key. A missing response, or type 0, finishes at once.
 */
package com.tallerel.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.app.ResourceHelper.LayoutRes;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.ServiceInfo;
import com.tallerel.sdk.net.request.OnlineControlRequest.OnlineControlResponse;

/**
 * 防沉迷提示界面
 *
 */
public class OnlineControlActivity extends BaseDialogActivity{

	private OnlineControlResponse controlResponse;
	/*提示内容*/
	private TextView tipView;
	private String serviceName;
	private String serviceKey;
	/**
	 * Copied from the response in onCreate; it stays 0 when no response extra is present.
	 */
	private int controlType;
	public static boolean active=false;
	
	@Override
	public BasePresenter initPresenter() {
		return null;
	}
	
	private OnClickListener exitListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
			QqUtil.clearSession();
			Process.killProcess(Process.myPid());
		}
	};
	
	private OnClickListener identityListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		   Intent intent=new Intent(OnlineControlActivity.this, OnlineControlIdentityActivity.class);
		   intent.putExtra("key_fcm_type", controlResponse.getFcmType());
		   intent.putExtra("key_fcm_tip", controlResponse.getFcmTip2());
		   startActivity(intent);
		   finish();
		}
	};
	
	private OnClickListener contactListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		    QqUtil.openQq(serviceName, serviceKey);
		    // Only type 3 closes after opening the contact; type 4 keeps the dialog up, since its
		    // other button is the exit.
		    if(controlType==3){
		    	finish();
		    }
		}
	};
	
	private OnClickListener closeListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		    finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		active=true;
		
		setTitleText("防沉迷提示");
		
		// serviceName and serviceKey stay null when no service info is configured, and are handed
		// to QqUtil.openQq as they are.
		ServiceInfo infoConfig=SdkConfigHolder.getInstance().getServiceInfo();
		if(infoConfig!=null){
			serviceName=infoConfig.getQq();
			serviceKey=infoConfig.getQqUrl();
		}
		
        if(getIntent()!=null&&getIntent().hasExtra("key_onlinecontrolresponse")){
        	controlResponse=(OnlineControlResponse) getIntent().getSerializableExtra("key_onlinecontrolresponse");
        	controlType=controlResponse.getFcmType();
        	if(controlType==0){
        		// Each early-exit path still calls super.onCreate before finish, because an
        		// Activity's onCreate must reach the superclass implementation.
        		super.onCreate(savedInstanceState);
        		finish();
        	}else{
        		// Auto-dismiss is off on both buttons so each listener decides whether to finish.
        		// A type outside 1 to 4 gets no buttons set here.
        		setRightAutoDismiss(false);
        		setLeftAutoDismiss(false);
	        	if(controlType==1){
	        		 setRightButton("暂不填写", closeListener);
	        		 setLeftButton("填写身份验证", identityListener);
	        	}else if(controlType==2){
	        		 setRightButton("下线休息",exitListener);
	        		 setLeftButton("填写身份验证", identityListener);
	        	}else if(controlType==3){
	        		 setRightButton("知道了",closeListener);
	        		 setLeftButton("联系客服", contactListener);
	        	}else if(controlType==4){
	        		 setRightButton("下线休息",exitListener);
	        		 setLeftButton("联系客服", contactListener);
	        	}
	        	
	        	super.onCreate(savedInstanceState);
	        	// Must follow super.onCreate, which is where createContentView assigns tipView.
	        	tipView.setText(Html.fromHtml(""+controlResponse.getFcmTip()));
        	}
        	
        }else{
        	super.onCreate(savedInstanceState);
        	finish();
        }
		
    }
	
	@Override
	protected View createContentView() {
		View dialogContent=getLayoutInflater().inflate(LayoutRes.xwDialogMessage, null);
		tipView=(TextView) dialogContent.findViewById(IdRes.xwTvDialogMessage);
		tipView.setGravity(Gravity.LEFT);
		return dialogContent;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK&&!isClosable()){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * True only for types 1 and 3, whose right button merely closes. For a null response or any
	 * other type, the back key is swallowed.
	 */
	private boolean isClosable(){
    	if(controlResponse!=null){
    		if(controlResponse.getFcmType()==1||controlResponse.getFcmType()==3){
    			return true;
    		}
    	}
    	return false;
    }
	
	@Override
	public void finish() {
		super.finish();
		active=false;
	}
}
