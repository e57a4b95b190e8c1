/*
 * Title screen where the user types feedback and a contact and submits them through
 * FeedbackPresenter. Tapping submit calls the presenter's submit. The view callbacks work as a
 * set: showSubmitting covers the scroll view with a loading state, onSubmitSuccess closes the
 * page, and onSubmitFailed only removes the loading state. A service icon in the title bar opens
 * ServiceDialog.
 */
package com.tallerel.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseTitleActivity;
import com.tallerel.sdk.common.helper.PageStateHelper;
import com.tallerel.sdk.presenter.FeedbackPresenter;
import com.tallerel.sdk.ui.dialog.ServiceDialog;

public class FeedbackActivity extends BaseTitleActivity implements View.OnClickListener, FeedbackPresenter.FeedbackView {

    private ScrollView scrollView;
    private EditText contentEdit;
    private EditText contactEdit;
    private Button submitButton;

    private PageStateHelper loadingHelper;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(ResourceHelper.StringRes.xwFeedback));
        // Makes the title-bar service icon visible and opens a ServiceDialog when it is tapped.
        showViewWithClick(ResourceHelper.IdRes.ivTitleService, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceDialog dialog = new ServiceDialog(FeedbackActivity.this);
                dialog.show();
            }
        });

        // Views are looked up only after super.onCreate and the title setup have run.
        initViews();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(ResourceHelper.IdRes.xwScrollview);
        contentEdit = (EditText) findViewById(ResourceHelper.IdRes.xwEtContent);
        contactEdit = (EditText) findViewById(ResourceHelper.IdRes.xwEtContact);
        submitButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnSubmit);

        submitButton.setOnClickListener(this);

        // Loading state laid over the form's scroll view, used by showSubmitting and removed by
        // both result callbacks.
        loadingHelper = new PageStateHelper(scrollView);
    }

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwActivityFeedback;
    }

    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void showSubmitting() {
        loadingHelper.showLoading();
    }

    @Override
    public void onSubmitSuccess() {
        // Hides the loading state before the toast and the finish.
        loadingHelper.hide();
        showToast("提交成功");
        finish();
    }

    @Override
    public void onSubmitFailed() {
        // Only the loading state is removed and the page stays open, so the typed text is kept for
        // another attempt.
        loadingHelper.hide();
    }


    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // Both fields are read as typed and passed to submit, contact first and then content.
            final String contact = contactEdit.getText().toString();
            final String content = contentEdit.getText().toString();
            ((FeedbackPresenter) mPresenter).submit(contact, content);
        }
    }
}
