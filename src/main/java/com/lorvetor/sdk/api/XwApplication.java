/*
 * Application subclass that boots the SDK only in the main process: it sets up ResourceIds,
 * creates the proxy-application and SDK plugins, fills SdkGlobals with the context, plugin and
 * parameter string, runs the plugins' create hooks and then SdkGlobals.initSdk. Configuration
 * changes are forwarded to the proxy plugin. XwSDK.onApplicationCreate runs initXwApplication on a
 * new instance when the host's Application is not this class.
 */
package com.lorvetor.sdk.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.ISDKApplication;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.DebugLog;
import com.lorvetor.sdk.device.DeviceUtils;
import com.lorvetor.sdk.device.ResourceIds;
import com.lorvetor.sdk.plugins.PluginsManager;

public class XwApplication extends Application {
	/**
	 * Proxy plugin made in initXwApplication; it may be null, and both places that forward to it
	 * check for that first.
	 */
	private ISDKApplication mProxyApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		if (!DeviceUtils.isMainProcess(this)) {
			// 不处理非主进程.
			Log.d("", "XwApplication.onCreate->notAppProcess.");
			return;
		}
		Log.d("", "XwApplication.onCreate");
		initXwApplication(this);
	}

	/**
	 * SdkGlobals is filled before any plugin hook or initSdk runs, so those steps can already see
	 * the context, plugin and params; a failed initSdk is only logged, not thrown.
	 */
	void initXwApplication(Application app) {
		Log.d("", "XwApplication.initXwApplication.");
		if (app == null) {
			throw new IllegalArgumentException("app is null.");
		}
		Context appContext = app.getApplicationContext();
		Log.d("", "" + SdkGlobals.getSdkVersionName() +
					"" + SdkGlobals.getVersionName(appContext));
		ResourceIds.setContext(appContext);		// 确保是ApplicationContext.
		mProxyApplication = PluginsManager.createProxyApplicationPlugin(appContext);
		AbsSDKPlugin sdkPlugin = PluginsManager.createSDKPlugin(appContext);

		// The flag is set before the plugin hooks run, so even if a hook throws, a later
		// XwSDK.onApplicationCreate treats the application as already created and skips the boot.
		SdkGlobals.setApplicationCreated(true);
		SdkGlobals.setAppContext(appContext);
		SdkGlobals.setSdkPlugin(sdkPlugin);
		String sdkParamsStr = PluginsManager.readSDKParams(appContext);
		SdkGlobals.setSdkParams(sdkParamsStr);
		if (mProxyApplication != null) {
			mProxyApplication.onProxyAttachBaseContext(app);
			mProxyApplication.onProxyCreate();
		}
		if (sdkPlugin != null) {
			sdkPlugin.onApplicationCreate(app);
		}
		boolean isInit = SdkGlobals.initSdk();
		if (isInit) {
			DebugLog.log("XwSDK.initXwApplication->sdk初始化成功.");
		} else {
			DebugLog.log("XwSDK.initXwApplication->sdk初始化失败.");
		}
		DeviceUtils.requestPushMessages();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!DeviceUtils.isMainProcess(this)) {
			// 不处理非主进程.
			Log.d("", "XwApplication.onConfigurationChanged->notAppProcess.");
			return;
		}
		Log.d("", "XwApplication.onConfigurationChanged");
		if (mProxyApplication != null) {
			mProxyApplication.onProxyConfigurationChanged(newConfig);
		}
	}
}
