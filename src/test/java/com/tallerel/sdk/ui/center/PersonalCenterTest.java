/*
 * Opens the personal centre for a new account and checks that it shows the user name and the 未绑定
 * and 未实名 status texts. It then clicks each of six rows and checks which screen each one starts.
 * Finally, switch account must log out, finish the centre and start LoginActivity.
 */
package com.tallerel.sdk.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.ui.activity.AnnouncementListActivity;
import com.tallerel.sdk.ui.activity.BindPhoneFullActivity;
import com.tallerel.sdk.ui.activity.IdentityCollectFullActivity;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.activity.ModifyPwdFullActivity;
import com.tallerel.sdk.ui.activity.MyGiftListActivity;
import com.tallerel.sdk.ui.activity.PersonalCenterActivity;
import com.tallerel.sdk.ui.activity.ServiceCenterActivity;

import org.junit.Test;

public class PersonalCenterTest extends CenterTestBase {

    @Test
    public void personalCentreShowsTheAccountAndItsEntriesOpenTheirScreensUntilSwitchAccountLogsOut() throws Exception {
        JumpHelper.openPersonalCenter(game, null);
        PersonalCenterActivity centre = openNext(PersonalCenterActivity.class);
        assertNotNull(findText(centre.getWindow().getDecorView(), userName));
        // These are the status texts a newly added account gets, with no phone bound and no
        // identity given.
        assertNotNull(findText(centre.getWindow().getDecorView(), "未绑定"));
        assertNotNull(findText(centre.getWindow().getDecorView(), "未实名"));

        // rows and screens are parallel arrays. Row i must start screens[i], so a new row needs
        // its screen at the same index.
        int[] rows = {IdRes.xwLayoutMyGift, IdRes.xwLayoutService, IdRes.xwLayoutAnnouncement, IdRes.xwLayoutPhone,
                IdRes.xwLayoutRealInfo, IdRes.xwLayoutChangePwd};
        Class<?>[] screens = {MyGiftListActivity.class, ServiceCenterActivity.class, AnnouncementListActivity.class,
                BindPhoneFullActivity.class, IdentityCollectFullActivity.class, ModifyPwdFullActivity.class};
        for (int i = 0; i < rows.length; i++) {
            centre.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each round checks only
            // what that click started. The screens are not created, so the centre stays in front
            // for the next click.
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        // Switching account runs last because it logs the user out and finishes the centre.
        centre.findViewById(IdRes.xwLayoutChangeAccount).performClick();
        assertFalse(UserAccessor.isLoggedIn());
        assertTrue(centre.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
