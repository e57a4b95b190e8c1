/*
 * Checks that JumpHelper starts screens from a BaseActivity subclass from the time it is created,
 * and that destroying it leaves ActivityHolder with no current activity.
 */
package com.tallerel.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tallerel.framework.helper.ActivityHolder;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.ui.activity.GameWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * The smallest BaseActivity the test needs: its layout id is 0, and only its create and
     * destroy are run.
     */
    public static class Screen extends BaseActivity {
        @Override
        protected int getLayoutResId() {
            return 0;
        }
    }

    @Test
    public void jumpsStartFromTheSdkScreenBeingCreatedUntilItIsDestroyed() {
        // Only create is run, not resume, so the jump below shows that screens already start from
        // a screen that is just created.
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).create();
        JumpHelper.openGameWeb("http://127.0.0.1/page");   // as PayActivity's onCreate opens bind phone
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(GameWebActivity.class.getName(), next.getComponent().getClassName());

        // Destroying the only screen must clear the holder's current activity.
        screen.destroy();
        assertNull(ActivityHolder.getInstance().getCurrentActivity());
    }
}
