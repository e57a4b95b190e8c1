/*
 * Shows the logged-in user's account page: avatar, name, masked phone and real-name state, plus
 * rows that open gifts, the service centre, announcements, phone binding, real-name entry,
 * password change, the float-icon toggle, account exit and the QQ service contact. onCreate reads
 * the red-point extra and stops early when no user is logged in. Otherwise initViews binds the
 * views, routes each clickable row to onClick and fills the user fields through refreshUserView.
 * The UserInfoChangePresenter made in initPresenter calls back onUserInfoChanged to repaint those
 * fields.
 */
package com.tallerel.sdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.app.ImageLoader;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseTitleActivity;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.diagnostics.ErrorReporter;
import com.tallerel.sdk.common.entity.RedPointInfo;
import com.tallerel.sdk.common.entity.ServiceInfo;
import com.tallerel.sdk.common.helper.FloatWindow;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.presenter.UserInfoChangePresenter;
import com.tallerel.sdk.ui.widget.roundimageview.RoundedImageView;

public class PersonalCenterActivity extends BaseTitleActivity
    implements View.OnClickListener, UserInfoChangePresenter.UserInfoChangeView {

    /**
     * Optional red-point data from the KEY_DATA extra. When it is null the dot stays hidden and
     * the confirm button stores no version.
     */
    private RedPointInfo redPointInfo;
    private ImageLoader avatarLoader;
    private View statusBarView;
    private RoundedImageView avatarImage;
    private TextView userNameText;
    private Button redPointConfirmButton;
    private View redPointView;
    private TextView bindPhoneText;
    private LinearLayout giftLayout;
    private LinearLayout serviceCenterLayout;
    private View serviceView;
    private LinearLayout announcementLayout;
    private LinearLayout bindPhoneLayout;
    private LinearLayout realNameLayout;
    private LinearLayout changePwdLayout;
    private LinearLayout floatToggleLayout;
    private TextView floatToggleText;
    private LinearLayout logoutLayout;
    private TextView phoneText;
    private TextView realNameText;
    private ImageView floatIcon;
    private TextView linkText;
    /**
     * Copied from SdkConfigHolder's ServiceInfo in initViews. Both this and serviceKey stay null
     * when no ServiceInfo exists, and are passed as they are to QqUtil.openQqService.
     */
    private String serviceQq;
    private String serviceKey;

    @Override
    public BasePresenter initPresenter() {
        // The presenter gets this activity as its UserInfoChangeView, which is how
        // onUserInfoChanged is reached.
        return createPresenter();
    }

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
    public void startIntentSenderForResult(IntentSender intent, int requestCode,
        Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
        throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues,
            extraFlags);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode,
        Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options)
        throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues,
            extraFlags, options);
    }

    /**
     * finish() only marks the activity as finishing, so onCreate has to test isFinishing
     * afterwards.
     */
    private void loadIntentData() {
        redPointInfo = getIntent().getParcelableExtra("KEY_DATA");
        if (!UserAccessor.isLoggedIn()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentData();
        // Returning here keeps initViews, which reads the logged-in user's data, from running once
        // finish() has been called.
        if (isFinishing()) {
            return;
        }
        setTitleText("我的");
        initViews();
    }

    private void initViews() {
        avatarLoader = new ImageLoader();
        statusBarView = findViewById(ResourceHelper.IdRes.viewStatusBar);
        avatarImage = (RoundedImageView) findViewById(ResourceHelper.IdRes.xwIvHead);
        userNameText = (TextView) findViewById(ResourceHelper.IdRes.xwTvAccount);
        redPointConfirmButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnMsg);
        redPointView = findViewById(ResourceHelper.IdRes.viewMsgRedDot);
        bindPhoneText = (TextView) findViewById(ResourceHelper.IdRes.xwTvBindPhone);
        giftLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutMyGift);
        serviceCenterLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutService);
        serviceView = findViewById(ResourceHelper.IdRes.xwLayoutBottom);
        announcementLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutAnnouncement);
        bindPhoneLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutPhone);
        realNameLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutRealInfo);
        changePwdLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutChangePwd);
        floatToggleLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutFloatIcon);
        logoutLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutChangeAccount);
        floatToggleText = (TextView) findViewById(ResourceHelper.IdRes.xwTvFloatView);
        phoneText = (TextView) findViewById(ResourceHelper.IdRes.xwTvPhone);
        realNameText = (TextView) findViewById(ResourceHelper.IdRes.xwTvRealInfoState);
        floatIcon = (ImageView) findViewById(ResourceHelper.IdRes.xwIvFloatView);
        linkText = (TextView) findViewById(ResourceHelper.IdRes.xwTvContact);

        redPointConfirmButton.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        serviceCenterLayout.setOnClickListener(this);
        announcementLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        floatToggleLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        linkText.getPaint().setFlags(
            Paint.UNDERLINE_TEXT_FLAG); // 给TextView设置下划线
        linkText.getPaint().setAntiAlias(true);
        // On KitKat and above the status bar is made translucent. The placeholder view at the top
        // is given the status bar's height so the page reserves that space itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = QqUtil.getStatusBarHeight();
        }

        refreshUserView();

        // The dot shows only for state 1 with a version different from the last confirmed one. For
        // example, state 1, version "5" and stored "4" show the dot; once the confirm button
        // stores "5", later opens leave it hidden.
        if (redPointInfo != null) {
            int state = redPointInfo.getState();
            String version = redPointInfo.getVersion();
            if (state == 1
                && !AppConfig.getInstance().getLastMsgVersion().equals(version)) {
                redPointView.setVisibility(View.VISIBLE);
            }
        }

        ServiceInfo serviceInfo = SdkConfigHolder.getInstance()
                .getServiceInfo();
        if (null != serviceInfo) {
            serviceQq = serviceInfo.getQq();
            serviceKey = serviceInfo.getQqUrl();
        }
    }

    /**
     * Re-reads every user field from UserAccessor. Runs once from initViews and again on each
     * presenter change callback. The default portrait drawable is given for both drawable
     * arguments along with the head URL.
     */
    private void refreshUserView() {
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarLoader.loadImage(avatarImage, ResourceHelper.DrawableRes.xwIcHeadPortrait,
            ResourceHelper.DrawableRes.xwIcHeadPortrait, UserAccessor.getHeadUrl());
        userNameText.setText(UserAccessor.getUserName() + "");
        // An empty phone shows 未绑定; otherwise QqUtil.maskPhone masks the number.
        phoneText.setText(TextUtils.isEmpty(UserAccessor.getPhone()) ? "未绑定"
                : QqUtil.maskPhone(UserAccessor.getPhone()));
        // isReg 1 shows the masked ID card name, or an empty string when there is no current user
        // object. Any other value shows 未实名.
        realNameText.setText(UserAccessor.getIsReg() == 1 ?
                (UserAccessor.getCurrentUser() == null ? "" : QqUtil.maskRealName(UserAccessor.getCurrentUser().getCardName())) : "未实名");
        // Uses the same empty-phone test as the bindPhoneLayout click, so the label always matches
        // the flow that opens.
        bindPhoneText.setText(TextUtils.isEmpty(UserAccessor.getPhone()) ? "绑定手机号" : "换绑手机号");
    }

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwActivityPersonalCenter;
    }

    public UserInfoChangePresenter createPresenter() {
        return new UserInfoChangePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Opening messages also hides the dot and stores the current version, so the check in
        // initViews keeps it hidden until a different version arrives.
        if (v == redPointConfirmButton) {
            JumpHelper.openPersonalMsg();
            redPointView.setVisibility(View.GONE);
            if (redPointInfo != null) {
                AppConfig.getInstance().setLastMsgVersion(redPointInfo.getVersion());
            }
            ErrorReporter.reportEvent(17);
        } else if (v == giftLayout) {
            JumpHelper.openMyGiftList(null);
        } else if (v == serviceCenterLayout) {
            JumpHelper.openServiceCenterFromCurrent();
        } else if (v == announcementLayout) {
            JumpHelper.openAnnouncementList(null);
        } else if (v == bindPhoneLayout) {
            if (TextUtils.isEmpty(UserAccessor.getPhone())) {
                JumpHelper.openBindPhone(UserAccessor.getCurrentUser(), 0, -1, true);
            } else {
                JumpHelper.openRebindPhone(UserAccessor.getCurrentUser(), true);
            }
        } else if (v == realNameLayout) {
            // isReg 1 only shows a toast; any other value opens identity collection.
            if (UserAccessor.getIsReg() == 1) {
                ToastUtil.show("已进行实名认证");
            } else {
                JumpHelper.openIdentityCollect(UserAccessor.getCurrentUser(), false, "", true);
            }
        } else if (v == changePwdLayout) {
            // loginType 1 opens the phone-based password change; any other value opens the full
            // form.
            if (UserAccessor.getLoginType() == 1) {
                JumpHelper.openModifyPwdByPhone(UserAccessor.getCurrentUser());
            } else {
                JumpHelper.openModifyPwdFull(UserAccessor.getCurrentUser());
            }
        } else if (v == floatToggleLayout) {
            // The state is read from FloatWindow on each tap. The icon and label are switched to
            // the opposite of the broadcast just sent, so after hiding, the row offers showing,
            // and the other way round.
            if (FloatWindow.isFloatShowing()) {
                floatIcon.setImageResource(ResourceHelper.DrawableRes.xwIcPwdShow);
                floatToggleText.setText(ResourceHelper.StringRes.xwShowFloatIcon);
                BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.HIDE_FLOAT_VIEW"));
                ToastUtil.show("悬浮图标已隐藏");
            } else {
                floatIcon.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
                floatToggleText.setText(ResourceHelper.StringRes.xwHideFloatIcon);
                BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.SHOW_FLOAT_VIEW"));
                ToastUtil.show("悬浮图标已显示");
            }
        } else if (v == logoutLayout) {
            showToast("正在退出中，请稍候...");
            // The logging-out flag is set before QqUtil.exitAccount runs, so it is already set
            // when the exit begins.
            AppConfig.getInstance().setLoggingOut(true);
            QqUtil.exitAccount(this);
        } else if (v == serviceView) {
            QqUtil.openQqService(serviceQq, serviceKey);
        }
    }

    @Override
    public void onUserInfoChanged() {
        refreshUserView();
    }

    @Override
    protected boolean isSetStatusBarBg() {
        return false;
    }
}
