/*
 * Login result callback that XwSDK stores in SdkGlobals just before asking the SDK plugin to log
 * in; the string constants are shared Bundle keys for it.
 */
package com.lorvetor.sdk.api;

import android.os.Bundle;

public interface OnLoginListener {
    String KEY_SID = "key_sid";
    String KEY_EXT = "key_ext";

    String KEY_USER_NAME = "key_user_name";
    String KEY_USER_ID = "key_user_id";
    String KEY_USER_NICKNAME = "key_user_nickname";
    String KEY_UNIX_TIME = "key_unix_time";
    String KEY_TOKEN = "key_token";

    void onLoginSuccess(Bundle data);

    void onLoginFailed(String msg);
}
