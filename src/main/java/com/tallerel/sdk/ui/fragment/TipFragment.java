/*
 * Shows a loading page with a text message. showTip makes the loading view visible and sets the
 * message. Both views are bound in onViewCreated, so showTip works only after the view is created.
 */
package com.tallerel.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.tallerel.framework.base.BaseFragment;
import com.tallerel.sdk.common.app.ResourceHelper;

public class TipFragment extends BaseFragment {

    private View tipLayout;
    private TextView tipText;

    public TipFragment() {
    }

    public static TipFragment newInstance() {
        TipFragment fragment = new TipFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwFragmentCommonLoading;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipLayout = view.findViewById(ResourceHelper.IdRes.pbLoading);
        tipText = (TextView) view.findViewById(ResourceHelper.IdRes.tvTips);
    }

    /**
     * Makes the loading view visible every time, even if it was hidden before, then replaces the
     * message text.
     */
    public void showTip(String tips){
        tipLayout.setVisibility(View.VISIBLE);
        tipText.setText(tips);
    }

}
