/*
 * Asks for runtime permissions through a transparent helper Activity. The static entry point keeps
 * only permissions that are grantable on this API level and not yet granted. If none are left it
 * calls back at once. Otherwise it keeps the listener in a static field and starts the Activity,
 * which requests the permissions and hands the combined result back through that field.
 */
package com.lorvetor.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.lorvetor.sdk.device.ResourceIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 申请运行时权限，结果通过OnPermissionListener回调
 */
public class PermissionActivity extends Activity {
    /**
     * Shared between the static entry point and the Activity instance. It holds one pending
     * request at a time, so a second request made before the first finishes replaces the first
     * listener.
     */
    private static OnPermissionListener sListener;

    /**
     * 权限都已授予时立即回调onPermissionGranted，否则打开本界面申请权限。
     * 本系统版本上不能授予的存储权限不申请。
     *
     * @param checkBasePermissions 是否同时申请基础权限（电话状态、存储）
     */
    public static void checkAndRequestPermissions(Activity activity, String[] permissions, boolean checkBasePermissions, OnPermissionListener listener) {
        List<String> all = new ArrayList<String>(Arrays.asList(permissions));
        if (checkBasePermissions) {
            all.addAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
        ArrayList<String> needed = new ArrayList<String>();
        for (String permission : all) {
            // Example: on API 31 with base permissions added, WRITE_EXTERNAL_STORAGE is filtered
            // out. Only READ_PHONE_STATE and the caller's own permissions that are still denied
            // reach the request.
            boolean grantable = !(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30)
                    && !(Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 33);
            if (grantable && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        sListener = listener;
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("permissions", needed.toArray(new String[0]));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window takes it when it is created.
        setTheme(ResourceIds.Style.permission);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {  // 重建时系统仍会送回之前请求的结果
            requestPermissions(getIntent().getStringArrayExtra("permissions"), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which happens when the request is interrupted, counts as denied.
        // One denied entry is enough to make the whole batch denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        OnPermissionListener listener = sListener;
        // The field is cleared before the callback, so a listener that starts a new request is not
        // wiped out afterwards.
        sListener = null;
        finish();
        if (listener != null) {
            if (granted) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied();
            }
        }
    }
}
