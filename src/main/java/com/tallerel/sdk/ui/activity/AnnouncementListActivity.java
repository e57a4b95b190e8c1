/*
 * Shows announcements in a list screen titled "公告", with AnnouncementPresenter supplying the data
 * and AnnouncementAdapter building the rows. A tap on a row goes through onItemClicked to
 * openAnnouncement, which passes the item's jump info to JumpHelper, so the item's data decides
 * where the user goes.
 */
package com.tallerel.sdk.ui.activity;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.base.BaseRecyclerAdapter;
import com.tallerel.sdk.common.base.BaseListActivity;
import com.tallerel.sdk.common.entity.AnnouncementInfo;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.presenter.AnnouncementPresenter;
import com.tallerel.sdk.ui.adapter.AnnouncementAdapter;

public class AnnouncementListActivity extends BaseListActivity<AnnouncementPresenter, AnnouncementInfo> implements AnnouncementPresenter.AnnouncementView {

    @Override
    protected void initList() {
        super.initList();
        setTitleText("公告");
    }

    @Override
    public BasePresenter initPresenter() {
        // Delegates to createPresenter so the presenter type is built in one place, with this
        // activity as its view.
        return createPresenter();
    }

    public AnnouncementPresenter createPresenter() {
        return new AnnouncementPresenter(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new AnnouncementAdapter();
    }

    public void openAnnouncement(int position, AnnouncementInfo itemInfo) {
        JumpHelper.jump(itemInfo.getJumpInfo());
    }

    @Override
    public void onItemClicked(int position, AnnouncementInfo item) {
        openAnnouncement(position, item);
    }
}
