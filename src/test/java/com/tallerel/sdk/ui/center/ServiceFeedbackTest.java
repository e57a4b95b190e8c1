package com.tallerel.sdk.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.ui.activity.FeedbackActivity;
import com.tallerel.sdk.ui.activity.ServiceCenterActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServiceFeedbackTest extends CenterTestBase {

    @BeforeClass
    public static void serviceContacts() throws Exception {
        // JUnit runs the superclass's startServer first, so server is already set here. The
        // entries stay in the server's config for later tests.
        server.config.put("qq", "800012345").put("qqtip", "客服QQ").put("phone", "400-800-1234")
                .put("qqurl", "https://qm.example/kefu");
    }

    @Test
    public void serviceCentreShowsTheContactsAndFeedbackReachesTheServerOnlyWithContent() throws Exception {
        JumpHelper.openServiceCenter(game);
        ServiceCenterActivity service = openNext(ServiceCenterActivity.class);
        assertNotNull(findText(service.getWindow().getDecorView(), "800012345"));
        assertNotNull(findText(service.getWindow().getDecorView(), "400-800-1234"));

        service.findViewById(IdRes.xwLayoutFeedback).performClick();
        FeedbackActivity feedback = openNext(FeedbackActivity.class);
        feedback.findViewById(IdRes.ivTitleService).performClick();   // the service dialog: joins the QQ group keyed by the service QQ
        ShadowDialog.getLatestDialog().findViewById(IdRes.xwBtnContact).performClick();
        // %3D is the URL-encoded equals sign, so the data string must end with k=800012345.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("k%3D800012345"));

        ((EditText) feedback.findViewById(IdRes.xwEtContact)).setText("13800000000");
        // The count taken before submitting lets the test read the entry this screen adds. Reading
        // index stored after the second submit also shows that the empty submit added nothing.
        int stored = server.feedbacks.size();
        feedback.findViewById(IdRes.xwBtnSubmit).performClick();
        // The toast is shown through the main looper, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(IdRes.xwEtContent)).setText("充值后没有到账");
        feedback.findViewById(IdRes.xwBtnSubmit).performClick();
        // The submission runs on a worker thread, and the screen finishes only after it succeeds.
        await(feedback::isFinishing);
        JSONObject sent = server.feedbacks.get(stored);
        assertEquals("充值后没有到账", sent.getString("content"));
        assertEquals(userName, sent.getString("username"));
        assertTrue(ShadowToast.showedToast("提交成功"));
    }
}
