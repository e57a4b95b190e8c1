/*
 * Static entry points a game calls to use the SDK. init sets up the shared SdkRuntime and its
 * helpers; login, pay, exit and showFloatView check their arguments and then return quietly until
 * init has run. login and pay store the caller's listener in SdkRuntime and open an activity on
 * the main thread, and that activity later reports results through the listener. sFloatViewHelper
 * is the only state kept in this class: showFloatView sets it, and the exit dialog hides and
 * clears it.
 */
package com.tallerel.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.core.CallbackDispatcher;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.common.diagnostics.CrashHandler;
import com.tallerel.sdk.common.diagnostics.ErrorReporter;
import com.tallerel.sdk.common.download.DownloadServiceManager;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.helper.FloatWindow;
import com.tallerel.sdk.common.helper.InstallHelper;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.TokenLoginRequest;
import com.tallerel.sdk.presenter.OnlineControlPresenter;
import com.tallerel.sdk.ui.activity.IdentityCollectBeforeRegisterActivity;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.activity.PayActivity;

public class TalleRelSDK {

	/**
	 * Holds the floating window created by showFloatView. It is replaced on each show and set to
	 * null by the exit confirmation.
	 */
	private static FloatWindow sFloatViewHelper;
	
	/**
	 * 初始化SDK，该方法将初始化SDK信息，开发者必须在程序早期调用该方法。
	 */
	public static void init(Context context, SdkConfig sdkParams) {
		if (context == null) {
			throw new RuntimeException("context can't be null.");
		}
		if (sdkParams == null) {
			throw new RuntimeException("sdkParams can't be null.");
		}
		// SdkRuntime is set up first because the calls that follow read
		// SdkRuntime.getAppContext().
		SdkRuntime.init(context, sdkParams);
		QqUtil.init();
		InstallHelper.getInstance().init(SdkRuntime.getAppContext());
		DownloadServiceManager.bind(SdkRuntime.getAppContext(), null);
		OnlineControlPresenter.getInstance().init();
		
		ErrorReporter.reportEvent(1);		
		// Installed last. It replaces the process-wide default handler for uncaught exceptions on
		// all threads.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
	}

	/**
	 * 登录，启动登录页面。
	 *
	 * @param activity 当前活动的activity。
	 * @param listener 用于监听登录的结果回调
	 */
	public static void login(final Activity activity, final OnLoginListener listener) {
	    if (activity == null) {
	        throw new RuntimeException("activity can't be null.");
	    }
	    if (listener == null) {
	        throw new RuntimeException("listener can't be null.");
	    }
		// A call made while the login screen is already showing is ignored, and its listener is
		// not stored.
		if (!SdkRuntime.isInitialized() || LoginActivity.isShowing) {
			return;
		}
		CallbackDispatcher.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The listener is stored before any screen starts so the login screens can report
				// to it. A later login call replaces it.
				SdkRuntime.setLoginListener(listener);

                UserInfo mCacheUser = UserFileStore.loadCurrentUser();
                // With no saved current user, the identity-collect screen comes first unless an id
                // config exists with realNameRegBefore equal to 0. For example, a null config
                // leads to the identity screen, while realNameRegBefore 0 leads to LoginActivity.
                // A saved user always goes straight to LoginActivity.
                if (mCacheUser == null) {
                    IdConfigInfo configInfo = SdkConfigHolder.getInstance().getIdConfig();
                    if (configInfo == null || configInfo.getRealNameRegBefore() != 0) {
                        Intent intent = new Intent(activity, IdentityCollectBeforeRegisterActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
			}
		});
		
	}

	/**
	 * 打开充值页面，接入者必须在用户登陆成功后调用，且按正确的格式传递所需参数。
	 *
	 * @param activity 当前活动的activity。
	 * @param payInfo  需要支付的详细信息
	 * @param listener 支付结果回调接口
	 */
	public static void pay(final Activity activity, final PayInfo payInfo, final OnPayListener listener) {
	    if (activity == null) {
            throw new RuntimeException("activity can't be null.");
        }
	    if (payInfo == null) {
            throw new RuntimeException("payInfo can't be null.");
        }
	    if (listener == null) {
            throw new RuntimeException("listener can't be null.");
        }
		if (!SdkRuntime.isInitialized()) {
			return;
		}
				
		//如果没有登录，则通知用户登录游戏
		if (UserAccessor.isLoggedIn() == false) {
			ToastUtil.show("请先登录");
			return;
		}
		
		// A call made while the pay screen is active is ignored.
		if (PayActivity.active) {
			return;
		}
		// Clears the server pay data on the caller's own PayInfo object before it is put into the
		// "payinfo" intent extra.
		payInfo.setServerPayData("");

		CallbackDispatcher.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				SdkRuntime.setPayListener(listener);
				Intent intent = new Intent(activity, PayActivity.class);
				intent.putExtra("payinfo", payInfo);
				activity.startActivity(intent);
			}
		});
	}
	
	/**
	 * 退出游戏调用。调用此方法将弹出确认框，让用户确认退出的行为。
	 * 
	 * @param activity Activity对象
	 * @param roleInfo 退出前上报的角色信息
	 */
	public static void exit(final Activity activity, final RoleInfo roleInfo) {
		if (activity == null) {
            throw new RuntimeException("activity can't be null.");
        }
		if (!SdkRuntime.isInitialized()) {
			return;
		}
		
		AlertDialog dialog = new AlertDialog.Builder(activity).create();//创建对话框
		dialog.setTitle("您确定要退出游戏吗？");
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,"确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The role info is sent and the float window hidden and cleared first. The thread
				// then waits one second and kills its own process, so nothing after killProcess
				// runs.
				sendRoleInfo(roleInfo);
				if (sFloatViewHelper != null) {
					sFloatViewHelper.hide();
					sFloatViewHelper = null;
				}
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Process.killProcess(Process.myPid());
			}
		});
		
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,"取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		//显示对话框
		dialog.show();
	}

	public static void showFloatView(final Activity activity) {
	    if (activity == null) {
            throw new RuntimeException("activity can't be null.");
        }
	    if (!SdkRuntime.isInitialized()) {
            return;
        }
        if (!UserAccessor.isLoggedIn()) {
            return;
        }
        // Skipped when FloatWindow.isCurrentActivity reports true for this activity.
        if (FloatWindow.isCurrentActivity(activity)) {
            return;
        }
	    CallbackDispatcher.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A new FloatWindow replaces the stored one. Any exception from show() is ignored
                // so it does not reach the caller.
                sFloatViewHelper = new FloatWindow(activity);
                try {
                    sFloatViewHelper.show();
                } catch (Exception e) {

                }
            }
        });
    }

	public static void sendRoleInfo(RoleInfo roleInfo) {
	    QqUtil.sendRoleInfo(roleInfo);
    }
	
	public static SdkConfig getSdkConfig() {
		return SdkRuntime.getSdkConfig();
	}

	/**
	 * Logs in again with a saved user's name, token and id. On success it stores the returned user
	 * as current, marks login as not required and returns true. A failed request or a null user
	 * returns false and changes nothing.
	 */
	private static boolean loginByToken(UserInfo userInfo) {
        TokenLoginRequest task = new TokenLoginRequest().loginByToken(
                userInfo.getUserName(), userInfo.getToken(), userInfo.getUserId());
        if (task.isSuccess() && task.getUserInfo() != null) {
            UserAccessor.setCurrentUser(task.getUserInfo());            
         // 登录成功
            AppConfig.getInstance().setLoginRequired(false);
            return true;
        }
        return false;
    }

}
