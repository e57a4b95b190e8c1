/*
 * Checks the result of a payment order through OrderStatusPresenter and shows a querying view, a
 * success toast or a failure view. onCreate starts the first query immediately, and the presenter
 * answers through the OrderStatusView callbacks. Each callback except showProcessing clears the
 * querying flag before a state is chosen. While querying is true, the close icon and the back key
 * are refused. The bind-phone and contact-service buttons open other activities and finish the
 * host activity.
 */
package com.tallerel.sdk.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.core.CallbackDispatcher;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.presenter.OrderStatusPresenter;
import com.tallerel.sdk.ui.activity.BindPhoneActivity;
import com.tallerel.sdk.ui.activity.ReBindPhoneActivity;
import com.tallerel.sdk.ui.activity.ServiceDialogActivity;

public class RechargeDialog extends BaseDialog implements View.OnClickListener, OrderStatusPresenter.OrderStatusView {

    private OrderStatusPresenter presenter;
    private Activity activity;

    private View payingView;
    private View successView;
    private View failedView;
    private ImageView icon;
    private TextView statusText;
    private Button bindPhoneButton;
    private Button serviceButton;

    private String orderId;
    /**
     * Only the value 1 also reports the result through CallbackDispatcher. Any other value updates
     * the UI only.
     */
    private int payTarget;
    private boolean closeOnFinish = true;

    /**
     * Starts true, so close attempts are refused even before the first response arrives.
     */
    private boolean querying = true;

    public RechargeDialog(Activity context, String orderId, int payTarget) {
        super(context);
        this.activity = context;
        this.orderId = orderId;
        this.payTarget = payTarget;
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, ResourceHelper.LayoutRes.xwDialogPayResultQuery, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the screen-based width from BaseDialog with a fixed 230dp. It must run after
        // super.onCreate, or initViews would overwrite it.
        layoutParams.width = DeviceInfo.dpToPx(230f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        setCanceledOnTouchOutside(false);

        payingView = findViewById(ResourceHelper.IdRes.xwLayoutPayResult);
        // successView is bound to the querying layout, and showState(1) makes it the visible one.
        successView = findViewById(ResourceHelper.IdRes.xwLayoutQuerying);
        failedView = findViewById(ResourceHelper.IdRes.xwLayoutQueryFailed);
        icon = (ImageView) findViewById(ResourceHelper.IdRes.xwIvClose);
        statusText = (TextView) findViewById(ResourceHelper.IdRes.xwTvTips);
        bindPhoneButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnBindPhone);
        serviceButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnContactService);

        icon.setOnClickListener(this);
        bindPhoneButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);

        presenter = new OrderStatusPresenter(this);
        queryOrder();
    }

    private void queryOrder() {
        querying = true;
        // Removes the retry listener, so taps on the status text cannot start extra queries while
        // one is running.
        statusText.setOnClickListener(null);
        presenter.requestOrderStatus(orderId);
    }

    @Override
    public void onClick(View v) {
        if (v == icon) {
            // Once the result is known, the close icon finishes the host activity rather than only
            // dismissing the dialog.
            if (querying) {
                ToastUtil.show("正在查询充值结果，请稍候...");
            } else {
                if (closeOnFinish) {
                    activity.finish();
                }
            }
        } else if (v == bindPhoneButton) {
            // Without a phone number the user goes to the bind screen, otherwise to the rebind
            // screen. Both receive the current user as the "curr_userinfo" extra.
            if (TextUtils.isEmpty(UserAccessor.getPhone())) {
                activity.startActivity(new Intent(activity, BindPhoneActivity.class).putExtra("curr_userinfo", UserAccessor.getCurrentUser()));
            } else {
                activity.startActivity(new Intent(activity, ReBindPhoneActivity.class).putExtra("curr_userinfo", UserAccessor.getCurrentUser()));
            }
            if (closeOnFinish) {
                activity.finish();
            }
        } else if (v == serviceButton) {
            activity.startActivity(new Intent(activity, ServiceDialogActivity.class));
            activity.overridePendingTransition(ResourceHelper.AnimRes.xwFadeIn, 0);
            if (closeOnFinish) {
                activity.finish();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is consumed with a toast while querying. Otherwise the dialog is dismissed and the
        // activity finished, and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (querying) {
                ToastUtil.show("正在查询充值结果，请稍候...");
                return true;
            }
            dismiss();
            activity.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showProcessing() {
        showState(1);
    }

    @Override
    public void onOrderSuccess(int orderStatus, int userMoney, String userTime, String orderError) {
        querying = false;

        // Status 1 is the success path. Any other value, for example 0, shows the failure view
        // with orderError and reports it when payTarget is 1.
        if (orderStatus == 1) {
            showState(2);
            if (payTarget == 1) {
                CallbackDispatcher.notifyPaySuccess(orderId);
            }
        } else {
            showState(3);
            statusText.setText(orderError);
            if (payTarget == 1) {
                CallbackDispatcher.notifyPayFailed(orderError);
            }
        }
    }

    @Override
    public void showError(String message) {
        // Unlike the failure branch of onOrderSuccess, this shows the message without notifying
        // CallbackDispatcher.
        querying = false;
        showState(3);
        statusText.setText(message);
    }

    @Override
    public void onOrderFailed() {
        querying = false;
        showState(3);
        statusText.setText(ResourceHelper.StringRes.xwNetworkError);
        // After a network failure the status text works as a retry button, and queryOrder removes
        // this listener again.
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryOrder();
            }
        });
    }

    /**
     * State 1 shows the querying layout. State 2 shows a toast and finishes the activity without
     * changing any view. State 3 shows the failure layout, and any other value does nothing.
     */
    private void showState(int state) {
        if (state == 1) {
            payingView.setVisibility(View.GONE);
            successView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
        } else if (state == 2) {
            ToastUtil.show("充值成功");
            if (closeOnFinish) {
                activity.finish();
            }
        } else if (state == 3) {
            payingView.setVisibility(View.GONE);
            successView.setVisibility(View.GONE);
            failedView.setVisibility(View.VISIBLE);
        }
    }

}
