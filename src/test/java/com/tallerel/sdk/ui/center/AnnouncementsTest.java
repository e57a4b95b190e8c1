package com.tallerel.sdk.ui.center;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.ui.activity.AnnouncementListActivity;
import com.tallerel.sdk.ui.activity.GameWebActivity;

import org.junit.Test;

public class AnnouncementsTest extends CenterTestBase {

    @Test
    public void tappingAnAnnouncementOpensItsPageInTheGameWebPage() throws Exception {
        String url = "https://news.example/notice/" + userName;
        server.addAnnouncement("维护公告" + userName, url);
        JumpHelper.openAnnouncementList(game);
        final AnnouncementListActivity list = openNext(AnnouncementListActivity.class);
        // The list loads on a worker thread, so the test waits for the title. The user name suffix
        // keeps the title distinct from announcements left by other tests.
        await(() -> findText(list.getWindow().getDecorView(), "维护公告" + userName) != null);

        ((View) findText(list.getWindow().getDecorView(), "维护公告" + userName).getParent()).performClick();
        assertEquals(url, openNext(GameWebActivity.class).getIntent().getStringExtra("web_url"));
    }
}
