/*
 * Shows one push message from the intent extra "pushinfo" as HTML in a dialog. A message is
 * skipped when its id equals the last id recorded for its message type, unless its show type is 2.
 * The id is recorded only when the dialog's button is pressed. A forced message (isForce 1)
 * ignores outside touches and back, and its button exits the game and kills the process.
 */
package com.tallerel.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.app.ResourceHelper.LayoutRes;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.entity.PushInfo;

public class MessageActivity extends BaseDialogActivity {
    private TextView messageView;
    private PushInfo pushInfo;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Returns null, so this dialog has no presenter.
     */
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must still be called before finishing when no message was passed.
        // Android throws if an activity's onCreate skips super.
        if (getIntent() != null) {
            pushInfo = getIntent().getParcelableExtra("pushinfo");
        }
        if (pushInfo == null) {
            super.onCreate(savedInstanceState);
            finish();
        } else {
            showPushMessage(pushInfo);
            super.onCreate(savedInstanceState);

            int msgType = pushInfo.getMsgType();
            int msgId = pushInfo.getMsgId();
            int showtype = pushInfo.getShowType();

            // Show type 2 skips the duplicate check, so such a message is displayed every time it
            // arrives.
            if (showtype != 2) {
                // 之前已经弹过的消息不重复弹窗，只判断ID
                int oldMsgId = 0;
                if (msgType == 1) {// 事件消息
                    oldMsgId = AppConfig.getInstance().getLastEventMsgId();
                } else if (msgType == 2) {// 游戏消息类型
                    oldMsgId = AppConfig.getInstance().getLastGameMsgId();
                } else {// 系统消息
                    oldMsgId = AppConfig.getInstance().getLastSystemMsgId();
                }
                if (oldMsgId == msgId) {
                    finish();
                    return;
                }
            }

            // Reached only for messages that passed the duplicate check.
            messageView = (TextView) findViewById(IdRes.xwTvDialogMessage);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());// 让HTML中的链接可点击
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            messageView.setText(Html.fromHtml(pushInfo.getContent()));
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, LayoutRes.xwDialogMessage, null);
    }

    private void showPushMessage(PushInfo pushInfo) {
        final int msgType = pushInfo.getMsgType();
        final int msgId = pushInfo.getMsgId();
        String title = pushInfo.getTitle();
        String content = pushInfo.getContent();

        // For a forced message, the id is recorded before the process is killed, so it is not
        // shown again on the next launch.
        if (pushInfo.getIsForce() == 1) {
            setFinishOnTouchOutside(false);
            setRightButton("退出游戏", new View.OnClickListener() {
                public void onClick(View v) {
                    reportMessageRead(msgType, msgId);
                    finish();
                    QqUtil.exit();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });

        } else {
            // For a normal message, the button finishes the dialog and records the id. Closing
            // with back does not record it, so the same message can appear again.
            setRightButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    reportMessageRead(msgType, msgId);
                }
            });
        }

    }

    /**
     * 记录已读的消息
     */
    private void reportMessageRead(int msgType, int msgId) {
        if (msgType == 1) {// 事件消息
            AppConfig.getInstance().setLastEventMsgId(msgId);
        } else if (msgType == 2) {// 游戏消息类型
            AppConfig.getInstance().setLastGameMsgId(msgId);
        } else {// 系统消息
            AppConfig.getInstance().setLastSystemMsgId(msgId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed only for forced messages. All other keys, and back on normal messages,
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && pushInfo.getIsForce() == 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
