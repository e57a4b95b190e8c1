/*
 * Shows the name and password of an assigned account passed in the "curr_userinfo" extra, with
 * actions for real-name verification, entering the game, the license page, changing the password
 * and customer-service contact. onCreate closes at once if the extra has no user or no password.
 * Otherwise, about 500 ms later, it captures the whole window and saves it to the media store,
 * falling back to a JPEG file. onResume reloads the user from CurrentUserHolder or UserAccessor
 * and updates the verification button, closing if no user is found. LoginStatePresenter calls
 * onStateChanged, which also closes the page.
 */
package com.tallerel.sdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.framework.utils.FileUtil;
import com.tallerel.framework.utils.ImageUtil;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.lorvetor.sdk.core.StoragePaths;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.entity.ServiceInfo;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.common.user.CurrentUserHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.presenter.LoginStatePresenter;

/**
 * 分配账号设置页面
 *
 */
public class GetAllotAccountSuccessActivity extends BaseDialogActivity implements View.OnClickListener, LoginStatePresenter.LoginStateView {

    /**
     * Starts as the intent extra but is replaced in each onResume, so the delayed snapshot and the
     * click handlers see the refreshed user.
     */
    private UserInfo userInfo;

    private TextView modifyPwdButton;
    private TextView accountText;
    private TextView passwordText;
    private TextView realNameButton;
    private TextView enterGameButton;
    private TextView licenseButton;
    private TextView headerText;

    private TextView qqButton;
    private TextView contactButton;
    /**
     * Both stay null when SdkConfigHolder has no service info.
     */
    private String serviceQq;
    private String serviceKey;

    /**
     * This override and the four after it only delegate to the superclass.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreate.
        if (v == realNameButton) {
            JumpHelper.openIdentityCollect(userInfo, false, "", false);
        } else if (v == enterGameButton) {
            // The broadcast is sent before the page closes, so listeners learn the player chose to
            // enter the game.
            BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.ENTER_GAME"));
            finish();
        } else if (v == licenseButton) {
            // Removes "/?" from the base URL, so a base ending in "/?" becomes the base plus
            // "/html/license.html".
            String baseUrl = UrlConfig.getBaseUrl().replace("/?", "");
            JumpHelper.openGameWeb(baseUrl + "/html/license.html");
        } else if (v == modifyPwdButton) {
            Intent intent = new Intent(this, ModifyAllotPwdActivity.class);
            // Hands the same user object to the password page under the same extra key.
            intent.putExtra("curr_userinfo", userInfo);
            startActivity(intent);
        } else if (v == contactButton) {
            QqUtil.openQqContact(serviceQq, serviceKey);
        } else if (v == qqButton) {
            ToastUtil.show("已复制QQ号");
            QqUtil.copyText(serviceQq);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headerText = (TextView) findViewById(ResourceHelper.IdRes.xwTvShortup);
        accountText = (TextView) findViewById(ResourceHelper.IdRes.xwTvAccount);
        passwordText = (TextView) findViewById(ResourceHelper.IdRes.xwTvPwd);
        realNameButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvIdAuth);
        enterGameButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvEnterGame);
        licenseButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvUserLicence);
        modifyPwdButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvModifyPwd);

        qqButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvContactQq);
        contactButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvContact);

        realNameButton.setOnClickListener(this);
        enterGameButton.setOnClickListener(this);
        licenseButton.setOnClickListener(this);
        modifyPwdButton.setOnClickListener(this);

        // The QQ button is hidden but still configured, so showing it later needs no further
        // setup.
        qqButton.setVisibility(View.GONE);
        qqButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        contactButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        contactButton.getPaint().setAntiAlias(true);
        qqButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qqButton.getPaint().setAntiAlias(true);

        userInfo = getIntent().getParcelableExtra("curr_userinfo");

        // Needs a user with a non-empty password; otherwise the page closes without filling any
        // views.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getPassword())) {
            finish();
        } else {
            accountText.setText("" + userInfo.getUserName());
            passwordText.setText("" + userInfo.getPassword());

            ServiceInfo serviceInfo = SdkConfigHolder.getInstance().getServiceInfo();
            if (serviceInfo != null) {
                serviceQq = serviceInfo.getQq();
                serviceKey = serviceInfo.getQqUrl();
            }
            qqButton.setText("客服QQ：" + serviceQq);

            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                // 延时截取整个页面保存账号信息
                headerText.postDelayed(new Runnable() {
                    public void run() {
                        // Checked again because onResume may have replaced userInfo during the
                        // delay.
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                            saveViewSnapshot(getWindow().getDecorView());
                        }
                    }
                }, 500);
            }

            IdConfigInfo idConfigInfo = SdkConfigHolder.getInstance().getIdConfig();
            // The verification button is shown only when the ID config exists and its
            // realNameLoginTip is non-zero.
            realNameButton.setVisibility(idConfigInfo != null && idConfigInfo.getRealNameLoginTip() != 0 ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A locally cached user is refreshed from CurrentUserHolder, while any other user comes
        // from UserAccessor.
        if (userInfo != null && userInfo.isLocalCache()) {
            userInfo = CurrentUserHolder.getCurrentUser();
        } else {
            userInfo = UserAccessor.getCurrentUser();
        }
        if (userInfo == null) {
            finish();
        } else {
            // isIdentityReg 1 means verified: the label changes and the button is disabled so it
            // cannot be opened again.
            realNameButton.setText(userInfo.getIsIdentityReg() == 1 ? "已实名认证" : "实名认证");
            realNameButton.setEnabled(userInfo.getIsIdentityReg() != 1);
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, ResourceHelper.LayoutRes.xwActivityGetAllotAccountSuccess, null);
    }

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    public LoginStatePresenter createPresenter() {
        return new LoginStatePresenter(this);
    }

    /**
     * The presenter's login-state change closes this page.
     */
    @Override
    public void onStateChanged() {
        finish();
    }

    /**
     * 截取 View 的缓存视图并保存到相册，失败时保存为本地文件
     */
    public void saveViewSnapshot(View view) {

        // Drops any old cached bitmap first so that buildDrawingCache captures what is on screen
        // now.
        view.destroyDrawingCache();
        // 打开图像缓存
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap mBitmap = view.getDrawingCache();

        // An empty result from insertImage means saving to the media store failed, so the file
        // fallback below runs.
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "", "");
        if (!TextUtils.isEmpty(url)) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
            ToastUtil.show("已截图保存到相册");
        } else {
            // The file is named after the user ID and replaces any earlier file of the same name.
            String path = StoragePaths.imageDir + userInfo.getUserId() + ".jpg";
            FileUtil.deleteFile(path);
            boolean isSuccess = ImageUtil.saveBitmap(mBitmap, path, Bitmap.CompressFormat.JPEG);
            if (isSuccess) {
                ToastUtil.show("已截图保存为" + path);
            } else {
                ToastUtil.show("保存失败，请重试");
            }
        }
    }
}
