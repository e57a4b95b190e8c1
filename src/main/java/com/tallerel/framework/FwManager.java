/*
 * Holds the process-wide Context used by other framework helpers. init must run before getContext
 * returns anything other than null.
 */
package com.tallerel.framework;

import android.content.Context;

/**
 * 框架初始化，持有应用上下文
 */
public class FwManager {

    private static Context sContext;

    public static void init(Context context) {
        // Storing the application context rather than the argument keeps a static field from
        // holding on to an Activity.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
