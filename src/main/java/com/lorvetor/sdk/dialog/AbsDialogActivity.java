/*
 * Builds a dialog-styled activity. onCreate finishes at once when the SDK is not initialized.
 * Otherwise it locks the orientation to the SDK-wide setting, inflates a shared dialog layout with
 * title, OK, cancel and close controls, and puts the subclass's createContentView result into its
 * content slot. Subclasses set text, button visibility and listeners through the public setters
 * after super.onCreate has run, because those setters use views that only exist from then on.
 * Clicks on all three controls come back to onClick, which runs the stored OK or cancel listener
 * and then finishes the activity unless auto-dismiss was turned off for that button.
 */
package com.lorvetor.sdk.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetor.sdk.base.BaseWorkerActivity;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.DeviceUtils;
import com.lorvetor.sdk.device.ResourceIds;

public abstract class AbsDialogActivity extends BaseWorkerActivity implements View.OnClickListener {
    private Context mContext;
    private Button okButton;
    private Button cancelButton;
    private TextView titleView;
    private ImageView closeButton;
    private View buttonDivider;

    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    /**
     * Both flags start true, so a button finishes the activity after its listener runs unless the
     * two-argument setter turned that off.
     */
    private boolean autoDismissOk = true;
    private boolean autoDismissCancel = true;

    private View contentView;  // 内容编辑区域

    // ---以下是框架方法---

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        // Even on this early exit super.onCreate is called, which Android requires before finish,
        // and the method returns before any SDK state or view is touched.
        if(!SdkGlobals.isSdkInitialized()) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        // 第一步就要设置横竖屏
        if (SdkGlobals.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onCreate(savedInstanceState);
        mContext = this;

        // requestWindowFeature must run before setContentView further down, or Android throws; the
        // transparent window background lets only the inflated layout's own drawing show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        if (DeviceUtils.getSdkVersion() >= 11) {  // 3.0版本添加的这个接口
            this.setFinishOnTouchOutside(false);  // 点击周围不消失
        }

        // 构建Dialog的布局
        int layoutId = ResourceIds.Layout.commonDialog;
        // Inflated with a null parent, so the root's own layout_ attributes are not applied; the
        // window width is set explicitly further down instead.
        LinearLayout container = (LinearLayout)getLayoutInflater().inflate(layoutId, null);
        this.titleView = (TextView)container.findViewById(ResourceIds.Id.commonDialogTitleText);
        this.okButton = (Button)container.findViewById(ResourceIds.Id.commonDialogBtnOk);
        this.cancelButton = (Button)container.findViewById(ResourceIds.Id.commonDialogBtnCancel);
        this.buttonDivider = container.findViewById(ResourceIds.Id.commonDialogBtnDivider);
        this.closeButton = (ImageView) container.findViewById(ResourceIds.Id.commonDialogCloseImg);

        // All three controls share this activity as listener, and onClick tells them apart by view
        // id.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // 设置用户编辑的内容
        LinearLayout contentLayout = (LinearLayout) container.findViewById(ResourceIds.Id.commonDialogContent);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The subclass hook runs after the frame views have been looked up, so it may already use
        // the title and button setters; its view fills the content slot at match_parent in both
        // directions.
        contentView = createContentView();
        contentLayout.addView(contentView, llp);

        // 显示对话框
        this.setContentView(container);

        Window w = getWindow();
        w.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = w.getAttributes();

        int width;
        int[] res = DeviceUtils.getScreenSize(AbsDialogActivity.this);  // 返回的值要根据手机横竖屏来确定
        // 要根据横竖屏来判断取值
        int activityOrientation = SdkGlobals.getOrientation();
        // Portrait takes 80% of the shorter screen side and landscape takes 50% of the longer one,
        // so the result does not depend on the order in which getScreenSize reports the sides.
        // Example: a 1080x1920 screen gives 864 px in portrait and 960 px in landscape.
        if (activityOrientation == Configuration.ORIENTATION_PORTRAIT) {
            width = (int) (Math.min(res[0], res[1]) * 0.8);
        } else {
            width = (int) (Math.max(res[0], res[1]) * 0.5);
        }
        lp.width = width;
        w.setAttributes(lp);
    }


    /**
     * Called once from onCreate; the returned view must have no parent, because it is added to the
     * dialog's content container.
     */
    protected abstract View createContentView();


    // width, height: 范围可以为0~1
    public void setSizePercent(double w, double h) {
        // Both arguments are fractions of the display metrics size, and an exact -1 leaves that
        // dimension as it is. Example: w=-1, h=0.5 on a 1920-pixel-high display keeps the width
        // set in onCreate and sets the height to 960.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // 设置dialog的宽度和高度
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        if (w != -1) {
            lp.width = (int)(screenWidth * w);
        }
        if (h != -1) {
            lp.height = (int)(screenHeight * h);
        }

        getWindow().setAttributes(lp);
    }

    /**
     * Stores the dismiss flag and then delegates, so a later call to the one-argument form keeps
     * whatever flag was set last.
     */
    public void setOkListener(View.OnClickListener listener, boolean autoDismiss) {
        this.autoDismissOk = autoDismiss;
        this.setOkListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener, boolean autoDismiss) {
        this.autoDismissCancel = autoDismiss;
        this.setCancelListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
    }
    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * These setters write straight to views found in onCreate, so a subclass can only call them
     * after super.onCreate.
     */
    public void setTitle(String title) {
        this.titleView.setText(title);
    }
    public void setOkText(String okText) {
        this.okButton.setText(okText);
    }
    public void setCancelText(String cancelText) {
        this.cancelButton.setText(cancelText);
    }

    /**
     * Only the cancel button and its divider are hidden; OK stays visible, which leaves a
     * single-button dialog.
     */
    public void setButtonsVisible(boolean visible) {
        this.cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.buttonDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The listener runs before finish, so it can still read the activity's state; with
        // auto-dismiss off, the listener alone decides whether the dialog stays open.
        if (id == ResourceIds.Id.commonDialogBtnOk) {
            if (this.okListener != null) {
                this.okListener.onClick(v);
            }

            if (this.autoDismissOk) {
                this.finish();
            }
        } else if (id == ResourceIds.Id.commonDialogBtnCancel) {
            if (this.cancelListener != null) {
                this.cancelListener.onClick(v);
            }

            if (this.autoDismissCancel) {
                this.finish();
            }
        } else if (id == ResourceIds.Id.commonDialogCloseImg) {
            // The close image finishes without calling either listener, so neither the OK callback
            // nor the cancel callback fires.
            this.finish();
        }
    }

}
