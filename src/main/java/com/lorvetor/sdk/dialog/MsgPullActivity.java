/*
 * Shows a push message from the intent extra "key_msginfo" in the shared dialog frame. It picks a
 * notice, download or update layout for msgType "1", "2" or "3" and finishes at once for any other
 * type or a missing message. Once the user acts, the message id is kept in SettingsPrefs; a stored
 * id suppresses later showings unless showType is 2, and a forced update ignores it too. With
 * isForce == 1 back cannot dismiss the dialog and its button ends the whole process. onResume sets
 * the window height by orientation.
 */
package com.lorvetor.sdk.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.DeviceUtils;
import com.lorvetor.sdk.device.ResourceIds;
import com.lorvetor.sdk.share.PushMessage;
import com.lorvetor.sdk.storage.SettingsPrefs;

public class MsgPullActivity extends AbsDialogActivity {
    private PushMessage msgInfo;
    private TextView msgView;

    @Override
    protected View createContentView() {
        View contentView = getLayoutInflater().inflate(ResourceIds.Layout.commonDialogText, null);
        this.msgView = (TextView) contentView.findViewById(ResourceIds.Id.tvDialogMessage);
        // createContentView runs inside the base onCreate, so msgView exists before the show
        // methods below use it.
        this.msgView.setGravity(Gravity.LEFT);  // 居左显示
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read only after super.onCreate, because the show methods need the frame and msgView
        // built there.
        this.msgInfo = (PushMessage)getIntent().getSerializableExtra("key_msginfo");
        if (msgInfo != null) {
            String msgtype = msgInfo.msgType;

            if ("1".equals(msgtype)) {  // 公告
                showNoticeDialog();
            } else if ("2".equals(msgtype)) {  // 下载
                showDownloadDialog();
            } else if ("3".equals(msgtype)) {  // 升级
                showUpdateDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 公告显示对话框
     */
    private void showNoticeDialog() {
        final String msgid = msgInfo.msgId;

        // showType 2 means the notice is shown every time; with any other showType an acknowledged
        // notice is skipped. Example: showType 1 with its id stored finishes at once, while
        // showType 2 shows it again.
        if (msgInfo.showType != 2 && SettingsPrefs.getPrefs().hasPushMsgId(msgid)) {
            finish();
            return;
        }

        this.setTitle(msgInfo.title);

        this.msgView.setText(Html.fromHtml(msgInfo.content));
        this.msgView.setMovementMethod(LinkMovementMethod.getInstance());

        // Only the OK button is left, and it finishes the activity after its listener because
        // auto-dismiss stays at its default.
        this.setButtonsVisible(false);
        boolean isforce = (msgInfo.isForce == 1);
        if (!isforce) {
            this.setOkText("知道了");
            this.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is stored only on OK; leaving through the close image or the back key
                    // does not store it, so the notice shows again next time.
                    SettingsPrefs.getPrefs().addPushMsgId(msgid);
                }
            });
        } else {
            this.setOkText("退出游戏");
            this.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsPrefs.getPrefs().addPushMsgId(msgid);
                    DeviceUtils.finishStoppedActivities();
                    // The process is killed right after the id is saved, so the auto-dismiss
                    // finish that would follow this listener does not take effect.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
    }

    private void showDownloadDialog() {
        final String msgid = msgInfo.msgId;
        final int showtype = msgInfo.showType;
        final String packageName = msgInfo.packageName;
        // If the advertised package is already installed, the message is dropped without storing
        // its id.
        boolean isAppInstall = DeviceUtils.isPackageInstalled(getBaseContext(), packageName);

        // 已经安装好了新的应用，关闭该消息框
        if (!isAppInstall) {
            if (showtype == 2 || !SettingsPrefs.getPrefs().hasPushMsgId(msgid)) {
                this.setTitle(msgInfo.title);

                this.msgView.setText(Html.fromHtml(msgInfo.content));
                this.msgView.setMovementMethod(LinkMovementMethod.getInstance());

                this.setOkText("我要下载");
                this.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons store the id, so after either choice the message is
                        // suppressed unless showType is 2; the close image stores nothing.
                        SettingsPrefs.getPrefs().addPushMsgId(msgid);
                        DeviceUtils.openUrl(getBaseContext(), msgInfo.downloadUrl);
                    }
                });

                this.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SettingsPrefs.getPrefs().addPushMsgId(msgid);
                    }
                });
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void showUpdateDialog() {
        final String msgid = msgInfo.msgId;
        int showtype = msgInfo.showType;
        boolean isforce = (msgInfo.isForce == 1);

        // A forced update shows even when its id is stored, whatever its showType.
        if (showtype == 2 || !SettingsPrefs.getPrefs().hasPushMsgId(msgid) || isforce) {
            this.setTitle(msgInfo.title);

            this.msgView.setText(Html.fromHtml(msgInfo.content));
            this.msgView.setMovementMethod(LinkMovementMethod.getInstance());

            this.setOkText("我要下载");
            // Auto-dismiss is the negation of isForce: after opening the download link, a forced
            // update keeps the dialog open and a normal one closes it.
            this.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsPrefs.getPrefs().addPushMsgId(msgid);
                    DeviceUtils.openUrl(getBaseContext(), msgInfo.downloadUrl);
                }
            }, !isforce);

            // When forced, cancel becomes an exit button whose listener kills the process.
            // Otherwise cancel is hidden with no listener set, which leaves only the download
            // button.
            if (isforce) {
                this.setCancelText("退出游戏");
                this.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingsPrefs.getPrefs().addPushMsgId(msgid);
                        DeviceUtils.finishStoppedActivities();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, !isforce);
            } else {
                this.setButtonsVisible(false);
            }
        } else {
            finish();
        }
    }


    // ---以下是框架方法---

    @Override
    protected void onResume() {
        super.onResume();
        // The width stays as onCreate computed it and only the height changes: 80% of the display
        // height when the orientation value is 0, 50% otherwise. On a 1920-pixel-high display that
        // is 1536 or 960 pixels.
        if (SdkGlobals.getOrientation() == 0) {
            setSizePercent(-1, 0.8);
        } else {
            setSizePercent(-1, 0.5);
        }
    }

    //----返回键处理----
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed only for a forced message; a missing message falls through to the
            // default handling.
            if (msgInfo == null || msgInfo.isForce != 1) {  // 不是强制公告，按back键可以关闭
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
