/*
 * Shows the system message list by placing a SystemMessageFragment in its container under the
 * title 消息.
 */
package com.tallerel.sdk.ui.activity;

import android.os.Bundle;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseTitleActivity;
import com.tallerel.sdk.ui.fragment.SystemMessageFragment;

public class PersonalMsgActivity extends BaseTitleActivity {
    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwActivityMsgList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(ResourceHelper.IdRes.xwLayoutContainer,
                SystemMessageFragment.newInstance()).commitAllowingStateLoss();
        }
        setTitleText("消息");
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
