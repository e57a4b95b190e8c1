/*
 * Drives the floating ball shown over the game activity. An unread server message lights its red
 * dot, and tapping it opens a menu window whose entries start the centre screens. A drag ending on
 * the right half leaves it flush with the right edge, and the centre's float-icon toggle hides it.
 * Windows are read from Robolectric's shadow window manager, where the newest added view is taken
 * to be the ball or the menu it just opened.
 */
package com.tallerel.sdk.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tallerel.sdk.api.TalleRelSDK;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.entity.RedPointInfo;
import com.tallerel.sdk.ui.activity.AnnouncementListActivity;
import com.tallerel.sdk.ui.activity.MyGiftListActivity;
import com.tallerel.sdk.ui.activity.PersonalCenterActivity;
import com.tallerel.sdk.ui.activity.ServiceCenterActivity;
import com.tallerel.sdk.ui.widget.RedPointImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

public class FloatWindowTest extends CenterTestBase {

    @Test
    public void floatBallShowsUnreadRedDotsAndItsMenuOpensTheCentreScreens() throws Exception {
        // This unread message gives the ball, and later the menu's user-centre entry, a red dot.
        server.addMessage(0, "新消息", "欢迎");
        TalleRelSDK.showFloatView(game);
        // Idling the main looper lets the ball window be added before topWindow reads the window
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        final View ball = topWindow();
        await(() -> ((RedPointImageView) ball).isShowRedPoint());

        View menu = tap(ball);
        RedPointImageView userCentreDot = (RedPointImageView) menu.findViewById(IdRes.xwUserCenter);
        assertTrue(userCentreDot.isShowRedPoint());
        // The click clears the entry's dot and passes the message red-point info to the personal
        // centre in the KEY_DATA extra, where its state is expected to be 1.
        menu.findViewById(IdRes.xwLayoutUserCenter).performClick();
        assertFalse(userCentreDot.isShowRedPoint());
        PersonalCenterActivity centre = openNext(PersonalCenterActivity.class);
        RedPointInfo messages = centre.getIntent().getParcelableExtra("KEY_DATA");
        assertEquals(1, messages.getState());

        // A fresh tap is made for each entry, and the menu is read again as the newest window.
        tap(ball).findViewById(IdRes.xwLayoutGiftbag).performClick();
        assertNotNull(openNext(MyGiftListActivity.class));
        tap(ball).findViewById(IdRes.xwLayoutKefuCenter).performClick();
        assertNotNull(openNext(ServiceCenterActivity.class));
        tap(ball).findViewById(IdRes.xwLayoutAnnouncement).performClick();
        assertNotNull(openNext(AnnouncementListActivity.class));

        int width = app.getResources().getDisplayMetrics().widthPixels;   // dropped on the right half, it stays right
        long t = SystemClock.uptimeMillis();
        // Down at x 10, then a move and an up at width minus 30, past the middle of the screen.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, width - 30, 200, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, width - 30, 200, 0));
        // The ball's x must be the screen width minus its measured width. For example, with a
        // width of 320 and a ball of 48 the expected x is 272.
        assertEquals(width - ball.getMeasuredWidth(), ((WindowManager.LayoutParams) ball.getLayoutParams()).x);

        centre.findViewById(IdRes.xwLayoutFloatIcon).performClick();   // the centre's float-icon toggle hides the ball
        // The hide is applied through the main looper, so the looper is idled before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ball.getVisibility());
    }

    /** Taps the float ball; returns the menu it opened. */
    private View tap(View ball) {
        // Down and up share one time and point with no move between them, so the ball treats the
        // touch as a tap, not a drag.
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        return topWindow();
    }

    private View topWindow() {
        // The last view in the shadow window manager's list is the one added most recently.
        List<View> views = ((ShadowWindowManagerImpl) shadowOf((WindowManager) game.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }
}
