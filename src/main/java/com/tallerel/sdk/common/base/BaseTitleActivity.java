/*
 * Adds a title bar to an MVP activity. After the parent onCreate, it looks up the bar, the back
 * button and the title text by id, and turns the back action on. The back button and the title
 * both call onBackClicked, which finishes the activity by default. Subclasses can change the back
 * icon, hide the back button, set the title, or reveal extra views by id with a click listener.
 */
package com.tallerel.sdk.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallerel.framework.base.BaseMvpActivity;
import com.tallerel.framework.base.BasePresenter;
import com.tallerel.sdk.common.app.ResourceHelper;

/**
 * 带标题栏的页面封装
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    protected ViewGroup titleBar;
    protected ImageButton backButton;
    protected TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    private void initTitleBar() {
        // Any of these can be null when the layout lacks the id; the setters check before using
        // them.
        titleBar = (ViewGroup) findViewById(ResourceHelper.IdRes.layoutTitlebar);
        backButton = (ImageButton) findViewById(ResourceHelper.IdRes.btnTitlebarBack);
        titleTextView = (TextView) findViewById(ResourceHelper.IdRes.tvTitlebarName);
        setBackEnabled(true);
    }

    protected void setTitleText(String title) {
        if (titleTextView != null) {
            // Empty or null text hides the title view.
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(title);
            } else {
                titleTextView.setVisibility(View.GONE);
            }
        }
    }

    protected void setBackEnabled(boolean enable) {
        setBackEnabledWithIcon(enable, 0);
    }

    protected void setBackEnabledWithIcon(boolean enable, int backIcon) {
        if (backButton != null) {
            if (enable) {
                // An icon of 0 keeps the current image.
                if (backIcon != 0) {
                    backButton.setImageResource(backIcon);
                }
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(backClickListener);
                // While back is enabled, the title text also works as a back control. Disabling
                // hides the button but leaves the title's listener in place.
                titleTextView.setOnClickListener(backClickListener);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    protected void showViewWithClick(int id, View.OnClickListener listener) {
        // With empty text, the view keeps its existing text.
        showViewWithText(id, "", listener);
    }

    protected void showViewWithText(int id, String btnText, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
            // Text is set only on TextView subclasses, which include buttons.
            if (!TextUtils.isEmpty(btnText) && view instanceof TextView) {
                ((TextView) view).setText(btnText);
            }
        }
    }

    /**
     * Override to intercept back clicks.
     */
    protected void onBackClicked() {
        finish();
    }

    /**
     * Created together with the instance, so it already exists when initTitleBar attaches it.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackClicked();
        }
    };
}
