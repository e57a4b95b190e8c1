/*
 * A transparent full-screen activity that carries out one payment and reports the outcome to
 * whoever started it for a result. onCreate reads the pay type that PayManager stored. For type
 * 99999 it goes straight to PrePayPresenter. Otherwise OrderPresenter creates an order, and
 * onOrderCreated picks a pay presenter from the order's pay type. Every exit goes through
 * finishWithResult with a code: 1 is success, 2 is failure or cancel with a message, 3 is a cancel
 * from the presenter, and 4 is a close with no message. The static running flag is true between
 * onCreate and onDestroy, and PayManager.startPay uses it to refuse a second launch.
 */
package com.tallerel.sdk.common.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tallerel.framework.base.BaseActivity;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.ServiceInfo;
import com.tallerel.sdk.common.pay.manager.PayManager;
import com.tallerel.sdk.common.pay.presenter.ExtraPayPresenter;
import com.tallerel.sdk.common.pay.presenter.OrderPresenter;
import com.tallerel.sdk.common.pay.presenter.PayPresenter;
import com.tallerel.sdk.common.pay.presenter.PayTypeTwoPresenter;
import com.tallerel.sdk.common.pay.presenter.PrePayPresenter;
import com.tallerel.sdk.common.pay.presenter.WeiXinPluginPresenter;
import com.tallerel.sdk.net.request.PayOrderRequest;
import com.tallerel.sdk.ui.activity.OnlineControlIdentityActivity;
import com.tallerel.sdk.ui.dialog.NoticeDialog;

public class PayOrderActivity extends BaseActivity implements PayPresenter.View2, OrderPresenter.Callback2 {

    public static boolean running;

    private long lastBackTime = 0;

    private String qqNumber;
    private String qqUrl;

    private OrderPresenter orderPresenter;
    private PrePayPresenter prePayPresenter;
    private PayPresenter payPresenter;
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        // No layout resource is supplied. The user sees only the progress dialog and notice
        // dialogs over a transparent window.
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so these calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        running = true;

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // setFinishOnTouchOutside exists only from API 11. Passing false stops a tap outside the
        // window from closing the activity without a result.
        if (Build.VERSION.SDK_INT >= 11) {
            setFinishOnTouchOutside(false);
        }

        // When no service info is configured, qqNumber and qqUrl stay null and are passed to
        // QqUtil.contactQq unchanged.
        ServiceInfo serviceInfo = SdkConfigHolder.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            qqNumber = serviceInfo.getQq();
            qqUrl = serviceInfo.getQqUrl();
        }

        initProgressDialog();

        orderPresenter = new OrderPresenter(this);
        prePayPresenter = new PrePayPresenter(this, this);

        // PayManager stores 99999 for bigType 34. On that path no order is created and
        // payPresenter stays null, so onActivityResult forwards nothing.
        if (PayManager.getPayType() == 99999) {
            prePayPresenter.startPay();
        } else {
            orderPresenter.startOrder();
        }
    }


    /**
     * The dialog cannot be cancelled by touch or by the normal back behaviour. Only the key
     * listener below can end the payment. For example, a back press at t=5000 ms records 5000. A
     * second press at 5600 gives 600, which is at most 1000, so the payment ends with code 2. A
     * second press at 6200 gives 1200, which only records a new first press. Only ACTION_DOWN
     * events are consumed.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean consume = false;
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // a second back press within one second cancels the payment
                    if (System.currentTimeMillis() - lastBackTime > 1000) {
                        lastBackTime = System.currentTimeMillis();
                    } else {
                        finishWithResult(2, "支付已取消（如果已调出支付界面，请不要支付以免出现掉单的情况~）");
                    }
                    consume = true;
                }
                return consume;
            }
        });
    }

    /**
     * The result code is always RESULT_OK, and the real outcome is in pay_result. The order id and
     * the pay type are read from PayManager at finish time, so pay_type is the value that
     * onOrderCreated set, if it ran. A null msg becomes "unknown msg".
     */
    protected void finishWithResult(int payResult, String msg) {
        if (msg == null) {
            msg = "unknown msg";
        }
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        data.putExtra("pay_msg", msg);
        data.putExtra("pay_outorderid", PayManager.getOutOrderId());
        data.putExtra("pay_type", PayManager.getPayType());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The running flag is cleared so that PayManager.startPay can launch again. A dialog that
        // is still showing is dismissed so it does not outlive its window.
        running = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when onOrderCreated chose a pay presenter.
        if (payPresenter != null) {
            payPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPaySuccess() {
        finishWithResult(1, "支付成功");
    }

    /**
     * Any message from a presenter ends the payment as a failure with code 2.
     */
    @Override
    public void showMessage(String msg) {
        finishWithResult(2, msg);
    }

    @Override
    public void onPayCancel() {
        finishWithResult(3, "支付取消");
    }


    /**
     * Code 4 with a null message, so the caller receives "unknown msg" as pay_msg.
     */
    @Override
    public void dismissDialog() {
        finishWithResult(4, null);
    }

    @Override
    public void onOrderCreated(PayOrderRequest request) {
        // The pay type from the created order replaces the one PayManager chose. Type 2 maps to
        // PayTypeTwoPresenter, 12 or 13 to ExtraPayPresenter, and 16 or 20 to
        // WeiXinPluginPresenter. Any other type, for example 3, leaves payPresenter null and ends
        // with code 2.
        int payType = request.getPayType();
        PayManager.setPayType(payType);
        if (payType == 2) {
            payPresenter = new PayTypeTwoPresenter(this, this, request);
        } else if (payType == 13 || payType == 12) {
            payPresenter = new ExtraPayPresenter(this, this, request);
        } else if (payType == 20 || payType == 16) {
            payPresenter = new WeiXinPluginPresenter(this, this, request);
        }
        if (payPresenter != null) {
            payPresenter.startPay();
        } else {
            finishWithResult(2, "支付失败(unknow paytype)");
        }
    }

    @Override
    public void onOrderError(int code, String msg) {
        // 200018 opens the identity screen with type 2, and 200019 opens it with type 1. The
        // server message is passed as the tip. This activity then closes with code 4.
        if (code == 200018 || code == 200019) {
            Intent intent = new Intent(this, OnlineControlIdentityActivity.class);
            intent.putExtra("key_fcm_type", code == 200018 ? 2 : 1);
            intent.putExtra("key_fcm_tip", msg);
            startActivity(intent);
            finishWithResult(4, null);
        } else if (code == 200017) {
            NoticeDialog messageDialog = new NoticeDialog(this, msg);
            messageDialog.setSecondButton("关闭", closeListener);
            messageDialog.setFirstButton("联系客服", contactListener);
            messageDialog.show();
        } else {
            finishWithResult(2, msg);
        }
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishWithResult(4, null);
        }
    };

    /**
     * Opens the QQ contact with the values read in onCreate, which may be null, and then closes
     * with code 4.
     */
    private View.OnClickListener contactListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QqUtil.contactQq(qqNumber, qqUrl);
            finishWithResult(4, null);
        }
    };

}
