/*
 * Callback for a runtime permission request. Exactly one of its two methods is called, once for
 * the whole batch of permissions.
 */
package com.lorvetor.sdk.permission;

/**
 * 权限申请结果回调
 */
public interface OnPermissionListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
