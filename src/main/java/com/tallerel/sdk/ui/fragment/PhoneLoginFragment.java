/*
 * Runs the phone-number plus SMS-code login page inside LoginActivity, with a dropdown of saved
 * accounts, a quick-login button, links to other pages and QQ customer-service links. Login hands
 * a Bundle with phone and smsCode to the activity's AccountPresenter as task type 1; the other
 * buttons call LoginActivity directly. Code requests go through a new BindPhonePresenter, whose
 * callbacks update the send-code label. Saved accounts arrive through updateAccounts, are shown in
 * a lazily built AccountsPopup and are edited through the popup's select and delete callbacks. The
 * fragment also watches its own phone field to show or hide the clear icon.
 */
package com.tallerel.sdk.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallerel.framework.base.BaseFragment;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.ServiceInfo;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.presenter.AccountPresenter;
import com.tallerel.sdk.presenter.BindPhonePresenter;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.dialog.AccountsPopup;

import java.util.ArrayList;
import java.util.List;

public class PhoneLoginFragment extends BaseFragment implements TextWatcher, View.OnClickListener, BindPhonePresenter.BindPhoneView, AccountsPopup.AccountPopupListener {
    private LoginActivity loginActivity;

    /**
     * The row the account popup drops down from; the popup also takes its width from this row.
     */
    LinearLayout anchorLayout;

    private EditText phoneEdit;
    private EditText codeEdit;
    ImageView clearIcon;
    ImageView dropdownIcon;

    private TextView sendCodeText;
    private TextView licenseText;
    private TextView qqText;
    private TextView chatText;
    private TextView accountLoginText;
    private TextView registerText;

    private Button quickLoginButton;
    private Button loginButton;

    private BindPhonePresenter smsPresenter;
    AccountsPopup accountPopup;

    private String qqNumber;
    private String serviceKey;
    /**
     * The same list object is handed to the popup through setAccounts. updateAccounts refills it
     * in place, and deletion removes entries by popup position, so both must stay in the same
     * order.
     */
    private List<UserInfo> accounts = new ArrayList<>();

    public static PhoneLoginFragment newInstance() {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwFragmentLoginByPhone;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        anchorLayout = (LinearLayout) view.findViewById(ResourceHelper.IdRes.xwLlPhone);
        clearIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvClear);
        dropdownIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvMore);
        phoneEdit = (EditText) view.findViewById(ResourceHelper.IdRes.xwEtPhone);
        codeEdit = (EditText) view.findViewById(ResourceHelper.IdRes.xwEtCode);
        sendCodeText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvGetCode);
        licenseText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvUserLicence);
        accountLoginText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvAccountLogin);
        registerText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvFastRegister);
        quickLoginButton = (Button) view.findViewById(ResourceHelper.IdRes.xwBtnAllotAccount);
        loginButton = (Button) view.findViewById(ResourceHelper.IdRes.xwBtnEnterGame);
        qqText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvContactQq);
        chatText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvContact);

        clearIcon.setOnClickListener(this);
        dropdownIcon.setOnClickListener(this);
        quickLoginButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        accountLoginText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        licenseText.setOnClickListener(this);
        qqText.setOnClickListener(this);
        chatText.setOnClickListener(this);

        // The copy-QQ label starts hidden. setFlags replaces all paint flags, so anti-aliasing is
        // re-enabled after the underline flag is set on each label.
        qqText.setVisibility(View.GONE);
        qqText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qqText.getPaint().setAntiAlias(true);
        chatText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        chatText.getPaint().setAntiAlias(true);

        // Read fresh from the SDK config on each view creation. Both values stay null when no
        // ServiceInfo is configured on first creation.
        ServiceInfo serviceInfo = SdkConfigHolder.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            qqNumber = serviceInfo.getQq();
            serviceKey = serviceInfo.getQqUrl();
        }
        qqText.setText("客服QQ：" + qqNumber);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginActivity = (LoginActivity) getActivity();
        // The clear icon and cursor start hidden. They appear only after the field is touched or
        // its text changes.
        clearIcon.setVisibility(View.GONE);
        phoneEdit.setCursorVisible(false);
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field always hides the clear icon, whatever text it holds.
                if (!hasFocus) {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On touch-down the cursor is revealed, and the clear icon is shown only if the
                // field already has text.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    phoneEdit.setCursorVisible(true);
                    clearIcon.setVisibility(TextUtils.isEmpty(phoneEdit.getText()) ? View.GONE : View.VISIBLE);
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
        // The watcher is added last, after the initial visibility is set, so later edits drive the
        // clear icon through onTextChanged.
        phoneEdit.addTextChangedListener(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the page is shown again after being hidden; onHiddenChanged does not fire
        // on the first add. The button is reset to GONE first, then shown only if no current user
        // is saved, an id config exists and its allot-account switch equals 1.
        if (!hidden) {
            quickLoginButton.setVisibility(View.GONE);
            if (UserFileStore.loadCurrentUser() == null &&
                    SdkConfigHolder.getInstance().getIdConfig() != null &&
                    SdkConfigHolder.getInstance().getIdConfig().getAllotAccountSwitch() == 1) {
                quickLoginButton.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v == quickLoginButton) {
            loginActivity.startQuickLogin();
        } else if (v == loginButton) {
            submitLogin();
        } else if (v == accountLoginText) {
            loginActivity.showPage(17);
        } else if (v == registerText) {
            // The source index is set before showPage so the register fragment has it when it
            // becomes visible.
            loginActivity.getRegisterFragment().setSourceIndex(16);
            loginActivity.showPage(21);
        } else if (v == sendCodeText) {
            String phone = phoneEdit.getText().toString();
            // Only emptiness of the phone is checked here. The send itself, its success or error
            // and the countdown are reported through the BindPhoneView callbacks below.
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
            } else {
                smsPresenter = new BindPhonePresenter(this);
                smsPresenter.sendCode("", "", phone, 1);
            }
        } else if (v == clearIcon) {
            phoneEdit.setText("");
        } else if (v == dropdownIcon) {
            // The keyboard is hidden first, and the popup opens 200 ms later from a runnable
            // posted on the anchor. The isShowing check means a second tap inside that delay does
            // not show the popup twice. The arrow flips up here and back down in the popup's
            // dismiss listener.
            hideSoftInput(getActivity());
            anchorLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (accountPopup == null || !accountPopup.isShowing()) {
                        showAccountPopup();
                        dropdownIcon.setImageResource(ResourceHelper.DrawableRes.xwIcLoginArrowUp);
                    }
                }
            }, 200);
        } else if (v == licenseText) {
            // Every "/?" in the base URL is removed before the page path is appended. For example,
            // a base ending in "/?" loses those two characters and then gets "/html/license.html"
            // added.
            JumpHelper.openGameWeb(UrlConfig.getBaseUrl().replace("/?", "") + "/html/license.html");
        } else if (v == chatText) {
            QqUtil.openQqChat(qqNumber, serviceKey);
        } else if (v == qqText) {
            ToastUtil.show("已复制QQ号");
            QqUtil.copyToClipboard(qqNumber);
        }
    }

    /**
     * Checks the phone, then the code, and reports only the first missing one. When both are
     * present, it starts presenter task type 1 with the keys "phone" and "smsCode" and hides the
     * keyboard.
     */
    public void submitLogin() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
        } else {
            int type = 1;
            Bundle data = new Bundle();
            data.putString("phone", phone);
            data.putString("smsCode", code);
            ((AccountPresenter) loginActivity.getPresenter()).startTask(type, data);
            hideSoftInput(getActivity());
        }
    }

    @Override
    public void onCodeSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showCountdown(int counter) {
        // The label stays disabled for the whole countdown and shows the remaining seconds; for
        // example, counter 42 shows "42s". onCountdownFinished re-enables it.
        sendCodeText.setEnabled(false);
        sendCodeText.setText(counter + "s");
    }

    @Override
    public void onCountdownFinished() {
        sendCodeText.setEnabled(true);
        sendCodeText.setText("重新获取");
    }

    /**
     * The popup is created once and reused, so its width is taken from the anchor only at first
     * creation. Each showing reloads the current accounts. The y-offset of minus 2 dp, converted
     * to pixels, lifts it slightly over the anchor's bottom edge.
     */
    private void showAccountPopup() {
        if (accountPopup == null) {
            accountPopup = new AccountsPopup(getActivity(), 1);
            accountPopup.setWidth(anchorLayout.getWidth());
            accountPopup.setListener(this);
            // 设置关闭
            accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dropdownIcon.setImageResource(ResourceHelper.DrawableRes.xwIcLoginArrowDown);
                }
            });
        }
        accountPopup.setAccounts(accounts);
        accountPopup.showAsDropDown(anchorLayout, 0, DeviceInfo.dip2px(2.0F) * -1);
    }

    @Override
    public void onAccountDeleted(int postion, UserInfo userInfo) {
        // The account is removed from the local list by popup position and from UserFileStore,
        // then the popup is refreshed. When the last one goes, the dropdown icon is hidden and the
        // popup is closed.
        accounts.remove(postion);
        UserFileStore.deleteUser(userInfo);
        accountPopup.setAccounts(accounts);

        if (accounts.size() == 0) {
            dropdownIcon.setVisibility(View.GONE);
            accountPopup.dismiss();
        }
    }

    @Override
    public void onAccountSelected(int postion, UserInfo userInfo) {
        // Concatenating with "" turns whatever getPhone returns into text, and the selection puts
        // the cursor at its end. The clear icon is hidden after setText because onTextChanged
        // would just have shown it for the non-empty text.
        phoneEdit.setText(userInfo.getPhone() + "");
        phoneEdit.setSelection((userInfo.getPhone() + "").length());
        accountPopup.dismiss();
        clearIcon.setVisibility(View.GONE);
    }

    @Override
    public void onPhoneFound(String phone) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Called for every change, including programmatic setText while the watcher is attached.
        clearIcon.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Refills the shared list in place so the popup's reference stays current; null or empty input
     * leaves it empty.
     */
    public void updateAccounts(List<UserInfo> userInfos) {
        accounts.clear();
        if (userInfos != null && userInfos.size() > 0) {
            accounts.addAll(userInfos);
        }

        // The first account's phone prefills the field only when it is empty. The watcher is
        // detached around setText so this prefill does not reveal the clear icon.
        if (accounts.size() > 0 && TextUtils.isEmpty(phoneEdit.getText())) {
            phoneEdit.removeTextChangedListener(this);
            phoneEdit.setText(accounts.get(0).getPhone());
            phoneEdit.addTextChangedListener(this);
        }
    }

}
