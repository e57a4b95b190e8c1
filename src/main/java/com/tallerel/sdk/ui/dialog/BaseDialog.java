/*
 * Base for the SDK's themed dialogs, which share one layout: an optional title bar, a content area
 * and up to two buttons. Callers and subclasses must set the title, button texts and listeners
 * before the dialog is created. initViews reads those fields once from onCreate, so setters called
 * after the first show do not change the views. Subclasses supply the body through
 * createContentView and look up their own views only after super.onCreate has run.
 */
package com.tallerel.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallerel.sdk.common.app.ResourceHelper;

public class BaseDialog extends Dialog {
    /**
     * Filled in by initViews. Subclasses may change these attributes further after super.onCreate
     * and apply them again.
     */
    protected Window window;
    protected WindowManager.LayoutParams layoutParams;

    private RelativeLayout titleLayout;
    private TextView titleView;
    private Button firstButton;
    private Button secondButton;
    private View customView;
    private LinearLayout buttonBar;

    private View.OnClickListener firstListener;
    private View.OnClickListener secondListener;

    private String title;
    private String firstText;
    /**
     * Left at 0 unless set, and only values above 1 change the button text size.
     */
    private float textSize;
    private String secondText;
    /**
     * Applied only to the title text, and nothing in this class changes it from center.
     */
    private int gravity = Gravity.CENTER;

    /**
     * Both start true and no setter here changes them, so each button dismisses the dialog before
     * its own listener runs.
     */
    private boolean firstDismisses = true;
    private boolean secondDismisses = true;

    protected Context context;

    public BaseDialog(Context context) {
        super(context, ResourceHelper.StyleRes.xwAppThemeDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(ResourceHelper.LayoutRes.xwDialogCommon);

        window = getWindow();
        layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int parentWidth = dm.widthPixels;
        int parentHeight = dm.heightPixels;
        // Portrait screens get 80% of the width, and landscape or square screens get 50%. For
        // example, 1080x1920 gives 864px, and 1920x1080 gives 960px.
        if (parentWidth < parentHeight) {
            layoutParams.width = (int) (parentWidth * 0.8);
        } else {
            layoutParams.width = (int) (parentWidth * 0.5);
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        window.setAttributes(layoutParams);

        titleLayout = (RelativeLayout) findViewById(ResourceHelper.IdRes.xwLayoutTitle);
        titleView = (TextView) findViewById(ResourceHelper.IdRes.xwTvTitle);
        firstButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnConfirm);
        secondButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnCancel);
        buttonBar = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutBottomBtn);

        LinearLayout mainLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutAddview);

        // A null or empty title hides the whole title bar.
        if (!TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setGravity(gravity);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // A size is applied to both buttons together, in dip units.
        if (textSize > 1.0f) {
            firstButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            secondButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }

        // A body returned by the subclass takes priority, and customView is added only when
        // createContentView returns null.
        View contentView = createContentView();
        if (contentView != null) {
            mainLayout.addView(contentView);
        } else if (customView != null) {
            mainLayout.addView(customView);
        }

        // The button bar and each button are made visible only for non-empty text. Otherwise they
        // keep whatever visibility the layout gives them.
        if (!TextUtils.isEmpty(secondText)) {
            buttonBar.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setText(secondText);
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss is called first, so the listener runs while the dialog is already
                    // closing.
                    if (secondDismisses) {
                        dismiss();
                    }
                    if (secondListener != null) {
                        secondListener.onClick(v);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(firstText)) {
            buttonBar.setVisibility(View.VISIBLE);
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setText(firstText);
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (firstDismisses) {
                        dismiss();
                    }
                    if (firstListener != null) {
                        firstListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * 可以返回contentView加入对话框，也可以直接返回null。
     */
    protected View createContentView() {
        // Default body is none, leaving the content area to customView.
        return null;
    }

    /**
     * 设置标题内容
     */
    public void setTitleText(String titleText) {
        title = titleText;
    }

    /**
     * 设置第一个按钮显示的内容 默认点击后会关闭对话框
     */
    public void setFirstButtonText(String text) {
        firstText = text;
    }

    /**
     * Sets the text and the extra click action together. The button still dismisses the dialog
     * first.
     */
    public void setFirstButton(String text, final View.OnClickListener clickListener) {
        this.firstText = text;
        this.firstListener = clickListener;
    }

    /**
     * 设置第二个按钮显示的内容 默认点击后会关闭对话框
     */
    public void setSecondButtonText(String text) {
        secondText = text;
    }

    /**
     * Sets the text and the extra click action together. The button still dismisses the dialog
     * first.
     */
    public void setSecondButton(String text, View.OnClickListener clickListener) {
        this.secondListener = clickListener;
        this.secondText = text;
    }

}
