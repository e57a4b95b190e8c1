/*
 * Turns navigation requests into activity launches: jump dispatches a JumpInfo by action id to an
 * in-game web screen, an external url, a clipboard copy or nothing, and each open method starts
 * one SDK screen. Most take the host from ActivityHolder's current activity and silently do
 * nothing when there is none. openPersonalCenter, openServiceCenter and openIdentityCollectIn use
 * the activity passed in, while openMyGiftList and openAnnouncementList fall back to the current
 * one on null. User info and flags travel as intent extras under string keys such as
 * "curr_userinfo", which a receiver reads back by the same key. The bind-phone and identity
 * screens launch with startActivityForResult.
 */
package com.tallerel.sdk.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tallerel.framework.helper.ActivityHolder;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.entity.JumpInfo;
import com.tallerel.sdk.common.entity.RedPointInfo;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.ui.activity.AnnouncementListActivity;
import com.tallerel.sdk.ui.activity.BindPhoneActivity;
import com.tallerel.sdk.ui.activity.BindPhoneFullActivity;
import com.tallerel.sdk.ui.activity.FeedbackActivity;
import com.tallerel.sdk.ui.activity.GameWebActivity;
import com.tallerel.sdk.ui.activity.IdentityCollectActivity;
import com.tallerel.sdk.ui.activity.IdentityCollectFullActivity;
import com.tallerel.sdk.ui.activity.ModifyPwdActivity;
import com.tallerel.sdk.ui.activity.ModifyPwdByPhoneActivity;
import com.tallerel.sdk.ui.activity.ModifyPwdFullActivity;
import com.tallerel.sdk.ui.activity.MoreActivity;
import com.tallerel.sdk.ui.activity.MyGiftListActivity;
import com.tallerel.sdk.ui.activity.PersonalCenterActivity;
import com.tallerel.sdk.ui.activity.PersonalMsgActivity;
import com.tallerel.sdk.ui.activity.ReBindPhoneActivity;
import com.tallerel.sdk.ui.activity.ReBindPhoneFullActivity;
import com.tallerel.sdk.ui.activity.ServiceCenterActivity;
import com.tallerel.sdk.ui.activity.ServiceMsgActivity;
import com.tallerel.sdk.ui.activity.SettingPwdActivity;

public class JumpHelper {

    public static void jump(JumpInfo jumpInfo) {
        // A null JumpInfo only shows a toast; nothing is opened.
        if (null == jumpInfo) {
            ToastUtil.show("无跳转数据");
            return;
        }

        // Dispatch looks at the action id alone; an id with no case, such as 3, falls to the
        // unsupported-type toast.
        switch (jumpInfo.getActId()) {
            // Id 0 is an accepted no-op with no toast, unlike unknown ids.
            case 0:
                // 无操作
                break;
            case 2:
                // 游戏内网页
                openGameWeb(jumpInfo.getUrl());
                break;
            // Id 1 passes the same url to QqUtil.openUrl instead of the in-game web screen.
            case 1:
                QqUtil.openUrl(jumpInfo.getUrl());
                break;
            case 22:
                // 复制到剪贴板
                QqUtil.copyToClipboard(jumpInfo.getActData());
                ToastUtil.show("已复制");
                break;
            default:
                ToastUtil.show("不支持的跳转类型");
                break;
        }
    }

    public static void openGameWeb(String url) {
        // With no current activity the url is dropped without any toast.
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, GameWebActivity.class);
            Bundle bundle = new Bundle();
            // The url, possibly null, travels under the "web_url" key in a Bundle merged into the
            // intent's extras.
            bundle.putString("web_url", url);
            intent.putExtras(bundle);
            contextActivity.startActivity(intent);
        }
    }

    /**
     * A null activity is not replaced by the current one here; the RedPointInfo goes under
     * "KEY_DATA", and this putExtra overload compiles only because that type is Parcelable or
     * Serializable.
     */
    public static void openPersonalCenter(Activity contextActivity, RedPointInfo msgRedDotInfo) {
        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, PersonalCenterActivity.class);
            intent.putExtra("KEY_DATA", msgRedDotInfo);
            contextActivity.startActivity(intent);
        }
    }

    public static void openMyGiftList(Activity contextActivity) {
        // A null argument falls back to the current activity; if that is also null, nothing opens.
        if (null == contextActivity) {
            contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        }

        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, MyGiftListActivity.class);
            contextActivity.startActivity(intent);
        }
    }

    public static void openServiceCenterFromCurrent() {
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        // A null current activity is passed straight through, and openServiceCenter then does
        // nothing.
        openServiceCenter(contextActivity);
    }

    public static void openServiceCenter(Activity contextActivity) {
        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, ServiceCenterActivity.class);
            contextActivity.startActivity(intent);
        }
    }

    public static void openPersonalMsg() {
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, PersonalMsgActivity.class);
            contextActivity.startActivity(intent);
        }
    }

    public static void openServiceMsg() {
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, ServiceMsgActivity.class);
            contextActivity.startActivity(intent);
        }
    }

    public static void openFeedback() {
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, FeedbackActivity.class);
            contextActivity.startActivity(intent);
        }
    }

    public static void openMore(UserInfo userinfo) {
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, MoreActivity.class);
            intent.putExtra("curr_userinfo", userinfo);
            contextActivity.startActivity(intent);
        }
    }

    /**
     * Alias that opens the same MoreActivity screen with the same "curr_userinfo" extra.
     */
    public static void openUserInfo(UserInfo userinfo) {
        openMore(userinfo);
    }

    public static void openModifyPwd(UserInfo userinfo) {
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, ModifyPwdActivity.class);
            intent.putExtra("curr_userinfo", userinfo);
            contextActivity.startActivity(intent);
        }
    }

    /**
     * Same as openModifyPwd except for the target activity class.
     */
    public static void openModifyPwdFull(UserInfo userinfo) {
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, ModifyPwdFullActivity.class);
            intent.putExtra("curr_userinfo", userinfo);
            contextActivity.startActivity(intent);
        }
    }

    public static void openModifyPwdByPhone(UserInfo userinfo) {
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, ModifyPwdByPhoneActivity.class);
            intent.putExtra("curr_userinfo", userinfo);
            contextActivity.startActivity(intent);
        }
    }

    /**
     * isFullScreen picks the full-screen class; with requestCode 100 the result comes back with
     * code 100 to the activity that was current at launch, which need not be the caller.
     */
    public static void openBindPhone(UserInfo userinfo, int comeFrom, int requestCode, boolean isFullScreen) {
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != contextActivity) {
            Intent intent;
            if (isFullScreen) {
                intent = new Intent(contextActivity, BindPhoneFullActivity.class);
            } else {
                intent = new Intent(contextActivity, BindPhoneActivity.class);
            }

            intent.putExtra("curr_userinfo", userinfo);
            intent.putExtra("come_from", comeFrom);

            contextActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Unlike openBindPhone, this uses plain startActivity, so no result is delivered.
     */
    public static void openRebindPhone(UserInfo userinfo, boolean isFullScreen) {
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != contextActivity) {
            Intent intent;
            if (isFullScreen) {
                intent = new Intent(contextActivity, ReBindPhoneFullActivity.class);
            } else {
                intent = new Intent(contextActivity, ReBindPhoneActivity.class);
            }

            intent.putExtra("curr_userinfo", userinfo);
            contextActivity.startActivity(intent);
        }
    }

    public static void openIdentityCollect(UserInfo userinfo, boolean forceCollect, String identityTips, boolean isFullScreen) {
        Activity activityContext = ActivityHolder.getInstance().getCurrentActivity();
        if (null != activityContext) {
            // Request code -1 is negative, which Android treats like startActivity, so this path
            // never receives a result.
            openIdentityCollectIn(userinfo, forceCollect, identityTips, activityContext, -1, isFullScreen);
        }
    }

    /**
     * Pass a request code of zero or more to get a result in the given activity; force_collect and
     * identity_tips ride along as extras.
     */
    public static void openIdentityCollectIn(UserInfo userinfo, boolean forceCollect, String identityTips, Activity activityContext, int requestcode, boolean isFullScreen) {
        if (null != activityContext) {
            Intent intent;
            if (isFullScreen) {
                intent = new Intent(activityContext, IdentityCollectFullActivity.class);
            } else {
                intent = new Intent(activityContext, IdentityCollectActivity.class);
            }

            intent.putExtra("curr_userinfo", userinfo);
            intent.putExtra("force_collect", forceCollect);
            intent.putExtra("identity_tips", identityTips);

            activityContext.startActivityForResult(intent, requestcode);
        }
    }

    public static void openSettingPwd(UserInfo userinfo) {
        Activity contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, SettingPwdActivity.class);
            intent.putExtra("curr_userinfo", userinfo);
            contextActivity.startActivity(intent);
        }
    }

    public static void openAnnouncementList(Activity contextActivity) {
        // Same null fallback to the current activity as openMyGiftList.
        if (null == contextActivity) {
            contextActivity = ActivityHolder.getInstance().getCurrentActivity();
        }

        if (null != contextActivity) {
            Intent intent = new Intent(contextActivity, AnnouncementListActivity.class);
            contextActivity.startActivity(intent);
        }
    }
}
