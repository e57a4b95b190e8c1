package com.tallerel.sdk.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Process;

import com.tallerel.sdk.api.RoleInfo;
import com.tallerel.sdk.api.TalleRelSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class ExitTest extends CenterTestBase {

    @Test
    public void confirmedExitReportsTheRoleThenEndsTheProcess() throws Exception {
        RoleInfo role = new RoleInfo();
        role.setRoleId("r-" + userName);
        role.setRoleName("剑客");
        role.setRoleLevel("12");
        role.setServerId("s1");
        role.setServerName("一区");
        // The count taken before exit lets the test read only the report this exit adds, since the
        // list lives on the server across tests.
        final int reports = server.roleReports.size();
        TalleRelSDK.exit(game, role);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());

        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The report is sent asynchronously, and await pumps the main looper until the new entry
        // appears. The kill is checked only after that.
        await(() -> server.roleReports.size() > reports);
        JSONObject report = server.roleReports.get(reports);
        assertEquals("r-" + userName, report.getString("role"));
        assertEquals(userName, report.getString("username"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
