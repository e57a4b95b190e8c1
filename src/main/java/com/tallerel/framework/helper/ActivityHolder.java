/*
 * Process-wide holder for the Activity that was most recently created or resumed. BaseActivity
 * updates it through its lifecycle calls.
 */
package com.tallerel.framework.helper;

import android.app.Activity;

/**
 * 记录当前显示的Activity
 */
public class ActivityHolder {

    private static final ActivityHolder sInstance = new ActivityHolder();
    private Activity currentActivity;

    public static ActivityHolder getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * The entry is cleared only when the Activity being removed is the one stored. Destroying an
     * older Activity after a newer one has resumed leaves the newer one in place.
     */
    public void removeActivity(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
