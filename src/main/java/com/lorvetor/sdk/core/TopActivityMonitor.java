/*
 * Records which activity classes are resumed between startMonitor and stopMonitor by registering
 * one lifecycle callback on the Application; PayHelper starts it before each payment.
 */
package com.lorvetor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录支付期间显示在最上层的Activity
 */
public final class TopActivityMonitor {
    /**
     * Holds class names, so an activity resumed twice appears once; getRecentActivities returns
     * this live set, not a copy.
     */
    private static final Set<String> recentActivities = new HashSet<String>();
    private static Application application;

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            recentActivities.add(activity.getClass().getName());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Unregisters first so the callback is never registered twice, then clears the set; the
     * context's application context must be an Application, or the cast throws.
     */
    public static synchronized void startMonitor(Context context) {
        stopMonitor();
        recentActivities.clear();
        application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Does nothing when not monitoring; the set keeps its names after stopping.
     */
    public static synchronized void stopMonitor() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            application = null;
        }
    }

    public static synchronized Set<String> getRecentActivities() {
        return recentActivities;
    }
}
