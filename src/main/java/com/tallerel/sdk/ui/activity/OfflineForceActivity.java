/*
 * Shows a blocking dialog that tells the user to go offline, with an HTML tip taken from the
 * launching intent. Its single button clears the session and kills the process. The static active
 * flag is raised in onCreate and lowered in finish, so other code can see whether the dialog is
 * up. The back key is swallowed, so the button is the only way out.
 */
package com.tallerel.sdk.ui.activity;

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

public class OfflineForceActivity extends BaseDialogActivity {

	/**
	 * Static, so one flag is shared by every instance; set true in onCreate and false in finish.
	 */
	public static boolean active=false;
	/*提示内容*/
	private TextView tipView;
	private String offlineTip;
	
	@Override
	public BasePresenter initPresenter() {
		return null;
	}
	
	private OnClickListener exitListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The dialog is closed and the session cleared before the process is killed, because
			// nothing after killProcess runs.
			finish();
			QqUtil.clearSession();
			Process.killProcess(Process.myPid());
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		active=true;
		
		setTitleText("防沉迷提示");
		setLeftButton("下线休息", exitListener);
        super.onCreate(savedInstanceState);     
        
        //获取提示信息
        if(getIntent()!=null&&getIntent().hasExtra("key_offline_tip")){
			offlineTip=getIntent().getStringExtra("key_offline_tip");
			// tipView is only assigned in createContentView, so this line must stay after
			// super.onCreate. The empty-string prefix turns a null extra into the text "null"
			// instead of passing null.
			tipView.setText(Html.fromHtml(""+offlineTip));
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
		// Consumes the back key so the exit button is the only way to leave.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void finish() {		
		super.finish();
		active=false;
	}
}
