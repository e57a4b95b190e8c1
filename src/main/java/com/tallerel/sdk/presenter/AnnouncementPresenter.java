/*
 * Fills BaseListPresenter's three hooks for a list of announcements: items are parsed as
 * AnnouncementInfo, requests use code 808, and getPageSize reports 20. All other list behaviour
 * comes from the base class.
 */
package com.tallerel.sdk.presenter;

import com.tallerel.sdk.common.base.BaseListPresenter;
import com.tallerel.sdk.common.entity.AnnouncementInfo;

public class AnnouncementPresenter extends BaseListPresenter<
        AnnouncementPresenter.AnnouncementView, AnnouncementInfo> {

    public interface AnnouncementView extends ListViewCallback<AnnouncementInfo> {
    }

    public AnnouncementPresenter(AnnouncementView view) {
        super(view);
    }

    @Override
    protected Class getResponseClass() {
        return AnnouncementInfo.class;
    }

    @Override
    protected int getRequestCode() {
        return 808;
    }

    @Override
    public int getPageSize() {
        return 20;
    }
}
