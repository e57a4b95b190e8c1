/*
 * Gift list screen built on BaseListActivity, in which GiftAdapter rows carry their GiftInfo as
 * the view tag. A tap copies a ready code, or for code type 1 asks GiftDetailPresenter for the
 * gift's details. The loaded gift then replaces its row and is shown in a GiftDialog.
 */
package com.tallerel.sdk.ui.activity;

import android.view.View;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.base.BaseListActivity;
import com.tallerel.sdk.common.entity.GiftInfo;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.presenter.GiftDetailPresenter;
import com.tallerel.sdk.ui.adapter.GiftAdapter;
import com.tallerel.sdk.ui.dialog.GiftDialog;

/**
 * 我的礼包
 */
public class MyGiftListActivity extends BaseListActivity<GiftDetailPresenter, GiftInfo>
        implements GiftDetailPresenter.GiftDetailView {


    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void initList() {
        super.initList();

        setTitleText("礼包");
    }

    @Override
    protected String getEmptyText() {
        return "该款游戏暂无礼包，偷偷联系客服问问？";
    }

    public GiftDetailPresenter createPresenter() {
        return new GiftDetailPresenter(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new GiftAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on views without a GiftInfo tag are ignored, and code types other than 1
                // and 2 do nothing.
                GiftInfo giftInfo = (GiftInfo) v.getTag();
                if (giftInfo != null) {
                    if (giftInfo.getCodeType() == 2) {  //礼包码
                        QqUtil.copyToClipboard(giftInfo.getCode());
                        ToastUtil.show("已复制");
                    } else if (giftInfo.getCodeType() == 1) {   //复杂码
                        // Type 1 needs a signed-in user; otherwise onLoginRequired runs and no
                        // request is made.
                        if (UserAccessor.isLoggedIn()) {
                            if (mPresenter != null) {
                                ((GiftDetailPresenter) mPresenter).loadGiftDetail(giftInfo.getId());
                            }
                        } else {
                            onLoginRequired();
                        }

                    }
                }
            }
        });
    }

    /**
     * Empty hook so that subclasses can react when a type-1 gift is tapped with no signed-in user.
     */
    protected void onLoginRequired() {
        //默认不处理
    }

    @Override
    public void onGiftLoaded(GiftInfo giftInfo) {
        if (giftInfo != null) {
            // Replaces the row whose id matches the loaded gift and redraws the list before the
            // dialog opens with the gift's name and code.
            adapter.updateData(adapter.getIndexById(giftInfo.getId()), giftInfo);
            adapter.notifyDataSetChanged();

            //打开详情
            GiftDialog dialog = new GiftDialog(this, giftInfo.getName(), giftInfo.getCode());
            dialog.show();
        }
    }


}
