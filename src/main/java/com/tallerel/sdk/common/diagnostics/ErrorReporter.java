/*
 * Sends error events off the caller's thread: each call queues a task on a shared cached thread
 * pool that builds a new ErrorLogRequest and reports the item id, data id and log, printing and
 * swallowing any exception.
 */
package com.tallerel.sdk.common.diagnostics;

import com.tallerel.sdk.net.request.ErrorLogRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ErrorReporter {
    private static ExecutorService executor = Executors.newCachedThreadPool();

    public static void reportEvent(final int itemid) {
        // Sends data id "0" with an empty log.
        reportEventData(itemid, "0", "");
    }

    public static void reportEventData(final int itemid, final String dataId, final String errorLog) {
        Runnable command = new Runnable() {
            @Override
            public void run() {
                try {
                    ErrorLogRequest statisticTask = new ErrorLogRequest();
                    statisticTask.reportError(itemid, dataId, errorLog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        executor.execute(command);
    }
}
