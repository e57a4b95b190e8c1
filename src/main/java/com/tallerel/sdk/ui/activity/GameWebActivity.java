/*
 * Shows a web page in a WebView, taking its URL from the "web_url" intent extra, with a title bar
 * and a progress bar that follow the page's load state. loadPage appends the common request
 * parameters, but only for the fixed host or UrlConfig's host. The WebViewClient sends in-page
 * http links to those same hosts back through loadPage and opens every other link in an external
 * browser. Page events and JavaScript calls reach the views through messageHandler using message
 * codes 0 to 4, and the handler ignores messages once onDestroy sets destroyed. JavaScript sees
 * JavaWebExternal as the object "XW", whose methods delegate to the protected helpers at the end,
 * so a subclass can override them.
 */
package com.tallerel.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.debug.LogUtil;
import com.tallerel.framework.utils.NetWorkUtil;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.base.BaseTitleActivity;
import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.common.entity.JumpInfo;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用内网页展示Activity
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class GameWebActivity extends BaseTitleActivity {

	// Last non-empty title reported by the page through onReceivedTitle.
	private String pageTitle = "";

	// Starts as the intent extra, then holds the URL last passed to loadPage, without the appended
	// common parameters.
	private String currentUrl = "";

	ProgressBar progressBar;
	WebView webView;

	// Set in onDestroy so that messageHandler drops messages arriving after the views are torn
	// down.
	private boolean destroyed;
	// Reset by onPageStarted and set by onReceivedError; onPageFinished reads it to choose message
	// 2 (hide progress only) or delayed message 0.
	private boolean hasError;

	// True after the page calls showTitle(0); showProgress then keeps the progress bar hidden as
	// well.
	private boolean navHidden;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, because initViews loads currentUrl.
		readIntentExtras();
		// Placeholder title, shown until onReceivedTitle supplies a non-empty page title.
		setTitleText("加载中");

		initViews();
	}

	@Override
	protected int getLayoutResId() {
		return ResourceHelper.LayoutRes.xwActivityGameWeb;
	}

	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without the extra this can be null, and loadPage then returns without loading
			// anything.
			currentUrl = bundle.getString("web_url");
			LogUtil.d("GameWebActivity", "mUrl is " + currentUrl);
		}
	}

	private void initViews() {
		this.progressBar = (ProgressBar) findViewById(ResourceHelper.IdRes.progress);
		this.webView = (WebView) findViewById(ResourceHelper.IdRes.viewWebview);

		initWebView();

		loadPage(currentUrl);
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView history and only closes the activity when there is no page
		// to go back to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}// #onBackPressed

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;

		if (webView != null) {
			// Detach and tear down the WebView, then null it so that loadPage, onLoadFinished and
			// goBackInPage skip it through their null checks.
			webView.removeAllViews();
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public BasePresenter initPresenter() {
		return null;
	}

	private void loadPage(String url) {
		// An empty URL or an already destroyed WebView loads nothing and sends no progress
		// message.
		if (TextUtils.isEmpty(url) || webView == null) return;

		currentUrl = url;
		// requestUrl differs from currentUrl only for the own hosts, so currentUrl keeps the bare
		// URL.
		String requestUrl = currentUrl;
		// Own hosts get the common request parameters appended
		if (currentUrl.toLowerCase().contains("api.gamesdk.example".toLowerCase()) || currentUrl.toLowerCase().contains(UrlConfig.getHost().toLowerCase())) {
			// The first argument tells buildQueryString whether the URL still lacks a '?': false
			// for "/page?a=1", true for "/page".
			if (currentUrl.contains("?")) {
				requestUrl = currentUrl + BaseRequestPackage.buildQueryString(false, BaseRequestPackage.buildCommonParams());
			} else {
				requestUrl = currentUrl + BaseRequestPackage.buildQueryString(true, BaseRequestPackage.buildCommonParams());
			}
		}
		// Message 1 shows the progress bar before loading starts, unless the title has been
		// hidden.
		messageHandler.sendEmptyMessage(1);
		webView.loadUrl(requestUrl);
	}// #loadPage

	protected void showProgress() {
		if (!navHidden) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	// Reached through message 0, 400 ms after a load finished without error; it turns images on
	// for API levels below 19, where initWebView starts with them off.
	private void onLoadFinished() {
		progressBar.setVisibility(View.GONE);
		if (webView != null) {
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
		}
	}

	private void initWebView() {
		// Scripts in pages loaded here can call the JavaWebExternal methods as "XW".
		webView.addJavascriptInterface(new JavaWebExternal(), "XW");
		webView.setWebChromeClient(new GameWebChromeClient());
		webView.setWebViewClient(new GameWebViewClient());

		webView.setHorizontalScrollBarEnabled(false);
		if (Build.VERSION.SDK_INT >= 19) {
			// Remote content debugging follows the app's debuggable flag; the call exists only
			// from API 19.
			WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}
		if (Build.VERSION.SDK_INT <= 10) {
			webView.setVerticalScrollBarEnabled(false);
		}

		if (Build.VERSION.SDK_INT >= 21) {
			CookieManager mCookieManager = CookieManager.getInstance();
			// From API 21, this WebView accepts third-party cookies.
			mCookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		WebSettings setting = webView.getSettings();

		setting.setJavaScriptEnabled(true);
		setting.setDefaultTextEncodingName("utf-8");
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		// Appends "|XW/1/<versionCode>/<channel>" to the default user agent string.
		setting.setUserAgentString(setting.getUserAgentString() + "|XW/1/" + DeviceInfo.getVersionCode() + "/" + SdkRuntime.getChannel());

		// This cache path stays in place only if the try block below throws before it sets its own
		// path.
		setting.setAppCachePath(getCacheDir().getAbsolutePath());

		// The try blocks keep a failing cache or database setting from stopping the rest of the
		// setup.
		try {
			setting.setAppCacheEnabled(true);
			String appCachePath = this.getDir("cache", 0).getAbsolutePath();
			setting.setAppCachePath(appCachePath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			setting.setDatabaseEnabled(true);
			String appDatabasePath = this.getDir("database", 0).getAbsolutePath();
			setting.setDatabasePath(appDatabasePath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Below API 19 images are not loaded automatically until onLoadFinished turns them on.
		if (Build.VERSION.SDK_INT >= 19) {
			setting.setLoadsImagesAutomatically(true);
		} else {
			setting.setLoadsImagesAutomatically(false);
		}
		setting.setDomStorageEnabled(true);

		// The cache mode is chosen once, from the network state at setup. When offline, cached
		// content is used first.
		if (NetWorkUtil.isNetworkAvailable()) {
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		LogUtil.d("GameWebActivity", "mode:" + webView.getSettings().getCacheMode());
	}// #initWebView

	class GameWebChromeClient extends WebChromeClient {

		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// The new quota is twice the space needed, e.g. 5 MB needed gives a quota of 10 MB.
			long newQuota = spaceNeeded * 2;
			quotaUpdater.updateQuota(newQuota);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			LogUtil.d("GameWebActivity", "newProgress:" + newProgress);

			progressBar.setProgress(newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			LogUtil.d("GameWebActivity", "Title:" + title);
			// An empty title leaves the previous title in place.
			if (!TextUtils.isEmpty(title)) {
				pageTitle = title;
				setTitleText(title);
			}
		}
	}// #GameWebChromeClient

	class GameWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d("GameWebActivity", "shouldOverrideUrlLoading url is " + url);
			boolean handled = false;
			if (!TextUtils.isEmpty(url)) {
				// Both http and https URLs match the "http" prefix. Any other scheme returns false
				// and is left to the WebView's default handling.
				if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
					handled = true;
					// 只有自己的页面在带XW接口的网页中打开，其它链接交给浏览器
					String host = Uri.parse(url).getHost();
					if ("api.gamesdk.example".equalsIgnoreCase(host) || Uri.parse("http://" + UrlConfig.getHost()).getHost().equalsIgnoreCase(host)) {
						// Goes through loadPage so the common parameters are appended again.
						loadPage(url);
					} else {
						openInBrowser(url);
					}
				}
			}
			return handled;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Cleared for each new page so that an earlier error does not affect this page's
			// finish.
			hasError = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			hasError = true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogUtil.d("GameWebActivity", "Loaded Url is " + view.getUrl());

			// On error or an empty URL, message 2 hides the bar at once. Otherwise message 0 runs
			// onLoadFinished after 400 ms.
			if (hasError || TextUtils.isEmpty(url)) {
				messageHandler.sendEmptyMessage(2);
			} else {
				messageHandler.sendEmptyMessageDelayed(0, 400);
			}
		}
	}// GameWebViewClient

	// The WebView calls these methods on a background thread, not the UI thread, which is why the
	// helpers that touch views post to the UI thread or to messageHandler.
	public class JavaWebExternal {
		@JavascriptInterface
		public String getCommonParam() {
			LogUtil.d("GameWebActivity", "getCommonParam");
			return getCommonParamJson();
		}

		@JavascriptInterface
		public void showToast(String msg) {
			LogUtil.d("GameWebActivity", "showToast");
			showToastMessage(msg);
		}

		@JavascriptInterface
		public String getDeviceInfo() {
			LogUtil.d("GameWebActivity", "getDeviceInfo");
			return getDeviceInfoJson();
		}

		@JavascriptInterface
		public int getNetType() {
			LogUtil.d("GameWebActivity", "getNetType");
			return getNetworkTypeCode();
		}

		@JavascriptInterface
		public String getUserInfo() {
			LogUtil.d("GameWebActivity", "getUserInfo");
			return getUserInfoJson();
		}

		@JavascriptInterface
		public void openUrl(String url) {
			LogUtil.d("GameWebActivity", "openUrl");
			openInNewPage(url);
		}

		@JavascriptInterface
		public void openBrowser(String url) {
			LogUtil.d("GameWebActivity", "openBrowser");
			openInBrowser(url);
		}

		@JavascriptInterface
		public void copyText(String str) {
			LogUtil.d("GameWebActivity", "copyText");
			copyToClipboard(str);
		}

		@JavascriptInterface
		public void callPhone(String phoneNum) {
			LogUtil.d("GameWebActivity", "callPhone");
			dialPhone(phoneNum);
		}

		@JavascriptInterface
		public void setScreenMode(int orientation) {
			LogUtil.d("GameWebActivity", "setScreenMode");
			applyScreenMode(orientation);
		}

		@JavascriptInterface
		public void showTitle(int isShow) {
			LogUtil.d("GameWebActivity", "setIsNav");
			setTitleVisible(isShow);
		}

		@JavascriptInterface
		public void jumpToNativePage(String jumpJson) {
			LogUtil.d("GameWebActivity", "jumpToNativePage");
			openNativePage(jumpJson);
		}

		@JavascriptInterface
		public void goBack() {
			LogUtil.d("GameWebActivity", "goBack");
			goBackInPage();
		}

		/**
		 * Named like Activity.finish but defined on this object; it calls closePage, which
		 * finishes the activity.
		 */
		@JavascriptInterface
		public void finish() {
			LogUtil.d("GameWebActivity", "finish");
			closePage();
		}

		@JavascriptInterface
		public void openApp(String packageName) {
			LogUtil.d("GameWebActivity", "openApp");
			launchApp(packageName);
		}

	}// JavaWebExternal

	// Created without a Looper, so it runs on the thread that constructs the activity. Codes: 0
	// onLoadFinished, 1 showProgress, 2 hideProgress, 3 load the URL in msg.obj, 4 set title
	// visibility from arg1.
	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (destroyed) return;

			if (msg.what == 4) {
				int isNav = msg.arg1;
				// 0 hides both the progress bar and the title bar; any other value shows the title
				// bar only.
				if (isNav == 0) {
					progressBar.setVisibility(View.GONE);
					titleBar.setVisibility(View.GONE);
				} else {
					titleBar.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 0) {
				onLoadFinished();
			} else if (msg.what == 1) {
				showProgress();
			} else if (msg.what == 2) {
				hideProgress();
			} else if (msg.what == 3) {
				// Loads msg.obj directly, bypassing loadPage, so no common parameters are
				// appended.
				webView.loadUrl((String) msg.obj);
			}
		}

	};

	/**************************** Web Function Start ****************************/

	protected String getDeviceInfoJson() {
		// The page gets an empty string if building the JSON throws.
		String s = "";
		try {
			JSONObject json = new JSONObject();
			json.put("platform", 1);
			json.put("mid", QqUtil.getMid());
			json.put("imei", DeviceInfo.getImei(this));
			json.put("mac", QqUtil.getMac());
			json.put("model", DeviceInfo.getModel());
			json.put("osvc", DeviceInfo.getOsVersionCode());
			json.put("osvn", DeviceInfo.getOsVersionName());
			json.put("dm", DeviceInfo.getDisplayMetrics());
			json.put("vc", DeviceInfo.getVersionCode());
			json.put("vn", DeviceInfo.getVersionName());
			json.put("chl", SdkRuntime.getChannel());
			s = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return s;
	}// #getDeviceInfoJson

	protected int getNetworkTypeCode() {
		// 0 for an empty or unrecognised type; for example "wifi" gives 1 and "3G" gives 3.
		int code = 0;
		String nettype = NetWorkUtil.getNetworkType();
		if (!TextUtils.isEmpty(nettype)) {
			if ("wifi".equals(nettype)) {
				code = 1;
			} else if ("2G".equals(nettype)) {
				code = 2;
			} else if ("3G".equals(nettype)) {
				code = 3;
			} else if ("4G".equals(nettype)) {
				code = 4;
			}
		}
		return code;
	}// #getNetworkTypeCode

	protected void launchApp(String packageName) {
		QqUtil.openApp(this, packageName);
	}

	protected void openInBrowser(String url) {
		QqUtil.openBrowser(url);
	}

	protected void goBackInPage() {
		// goBack must run on the UI thread, while bridge calls arrive on a background thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				}
			}
		});
	}

	protected void closePage() {
		// Called outside JavaWebExternal, so this is the activity's own finish.
		finish();
	}

	protected void openInNewPage(String url) {
		JumpHelper.openGameWeb(url);
	}

	protected void copyToClipboard(String str) {
		QqUtil.copyText(str);
	}

	protected String getCommonParamJson() {
		try {
			// Any failure while converting the parameters yields an empty string.
			JSONObject jsonObject = new JSONObject(BaseRequestPackage.buildCommonParams());
			if (jsonObject != null) {
				return jsonObject.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	protected void showToastMessage(final String msg) {
		showToast(msg);
	}

	protected void dialPhone(final String phoneNum) {
		QqUtil.callPhone(phoneNum);
	}

	protected String getUserInfoJson() {
		// Logged out, a null user and a serialization failure all give the page an empty string.
		if (!UserAccessor.isLoggedIn()) return "";

		try {
			String s = "";
			UserInfo userInfo = UserAccessor.getCurrentUser();
			if (userInfo != null) {
				Gson gson = new Gson();
				s = gson.toJson(userInfo);
			}
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	protected void applyScreenMode(int orientation) {
		// 1 gives sensor landscape, 2 follows the sensor freely, and any other value locks
		// portrait.
		int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		if (orientation == 1) {
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else if (orientation == 2) {
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		}

		setRequestedOrientation(screenOrientation);
	}

	/**
	 * 显示和隐藏标题
	 */
	protected void setTitleVisible(final int isShow) {
		// navHidden changes at once on the bridge thread. The view changes follow later on
		// messageHandler's thread through message 4.
		navHidden = isShow == 0 ? true : false;
		Message msg = new Message();
		msg.what = 4;
		msg.arg1 = isShow;
		messageHandler.sendMessage(msg);

	}// #setTitleVisible

	protected void openNativePage(String jumpJson) {
		try {
			JumpInfo jumpInfo = JumpInfo.parseJson(jumpJson);
			// A parse or jump failure is printed and otherwise ignored.
			JumpHelper.jump(jumpInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**************************** Web Function End ****************************/

}
