/*
 * Logout callback; XwSDK.logout calls it right after the plugin logout returns.
 */
package com.lorvetor.sdk.api;

import android.os.Bundle;

public interface OnLogoutListener {
    /**
     * XwSDK.logout回调时传入的data为null.
     */
    void onLogout(Bundle data);
}
