/*
 * Two tests on the message screens. The first adds one message of type 0 and one of type 1 and
 * opens the message list from the personal centre. Opening the type-1 row must hide the unread dot
 * and show its content in ServiceMsgActivity, and the dot must stay hidden in a newly opened list.
 * The second adds eleven type-1 messages and checks that the service list shows the eleventh but
 * not the first until it is scrolled to its end.
 */
package com.tallerel.sdk.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.ui.activity.PersonalCenterActivity;
import com.tallerel.sdk.ui.activity.PersonalMsgActivity;
import com.tallerel.sdk.ui.activity.ServiceMsgActivity;

import org.junit.Test;

public class MessagesTest extends CenterTestBase {

    @Test
    public void messagesListTheServerMessagesAndTheServiceHeaderIsReadOnceOpened() throws Exception {
        server.addMessage(0, "系统通知", "版本更新");
        server.addMessage(1, "客服回复", "问题已处理");
        JumpHelper.openPersonalCenter(game, null);
        // The message button on the personal centre starts PersonalMsgActivity.
        openNext(PersonalCenterActivity.class).findViewById(IdRes.xwBtnMsg).performClick();
        final PersonalMsgActivity messages = openNext(PersonalMsgActivity.class);
        await(() -> findText(messages.getWindow().getDecorView(), "系统通知") != null
                && findText(messages.getWindow().getDecorView(), "客服回复") != null);
        // The unread dot is visible while the type-1 message has not been opened.
        View unread = messages.findViewById(IdRes.xwIvRedDot);
        assertEquals(View.VISIBLE, unread.getVisibility());

        ((View) findText(messages.getWindow().getDecorView(), "客服回复").getParent()).performClick();
        // The dot is hidden at once by the click, before the service screen is even created.
        assertEquals(View.GONE, unread.getVisibility());
        final ServiceMsgActivity service = openNext(ServiceMsgActivity.class);
        await(() -> findText(service.getWindow().getDecorView(), "问题已处理") != null);

        JumpHelper.openPersonalMsg();
        final PersonalMsgActivity again = openNext(PersonalMsgActivity.class);
        await(() -> findText(again.getWindow().getDecorView(), "客服回复") != null);
        // The dot stays gone on a freshly built list, so the read state outlives the first
        // activity's views.
        assertEquals(View.GONE, again.findViewById(IdRes.xwIvRedDot).getVisibility());
    }

    @Test
    public void aListLoadsTheNextPageWhenScrolledToItsEnd() throws Exception {
        // Eleven messages are added, more than the first page shows. The user name in each text
        // keeps them distinct from messages other tests left on the server.
        for (int i = 1; i <= 11; i++) {
            server.addMessage(1, "服务" + i, "第" + i + "条" + userName);
        }
        JumpHelper.openPersonalCenter(game, null);
        openNext(PersonalCenterActivity.class);
        JumpHelper.openServiceMsg();
        final ServiceMsgActivity service = openNext(ServiceMsgActivity.class);
        // while the first page loads, a loading view stands in the list's place
        await(() -> findText(service.getWindow().getDecorView(), "第11条" + userName) != null);
        final RecyclerView list = (RecyclerView) service.findViewById(IdRes.recyclerView);
        // With eleven messages, the first page holds the eleventh but not the first.
        assertNull(findText(list, "第1条" + userName));

        // Each round scrolls to the current last position. Once the next page is appended, the
        // following round scrolls further, until the first message appears or await gives up.
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return findText(list, "第1条" + userName) != null;
        });
    }
}
