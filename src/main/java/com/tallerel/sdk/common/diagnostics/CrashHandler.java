/*
 * Reports a crash before letting it continue. When installed as an uncaught-exception handler, it
 * builds a text report and logs it, then queues it on ErrorReporter and waits one second. The
 * report holds the game name, a fixed SDK version string, the app ids, device and network details,
 * the full stack trace and the process id. It then hands the throwable to the handler that was
 * default at construction, clears the default handler and exits the app.
 */
package com.tallerel.sdk.common.diagnostics;

import android.content.Context;
import android.text.TextUtils;

import com.tallerel.framework.debug.LogUtil;
import com.tallerel.framework.utils.NetWorkUtil;
import com.tallerel.framework.utils.SDCardUtil;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.core.SdkRuntime;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        // Captured once here, so a default handler registered after this object is built is not
        // chained to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable returns at once without ever reaching the saved handler.
        if (ex != null) {
            // The steps run in order and the first exception ends the sequence; for example, if
            // reportCrash throws, the saved handler never sees the crash and QqUtil.exitApp is not
            // called.
            try {
                reportCrash(ex);

                defaultHandler.uncaughtException(thread, ex);

                // Clearing the process-wide default before exiting means an uncaught exception
                // raised during exit no longer reaches any custom handler.
                Thread.setDefaultUncaughtExceptionHandler(null);
                QqUtil.exitApp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void reportCrash(Throwable ex) {
        if (null != ex) {
            String errorlog = buildCrashLog(ex);
            // buildCrashLog returns an empty string when it fails, which skips the log line, the
            // upload and the sleep.
            if (!TextUtils.isEmpty(errorlog)) {
                LogUtil.d("crash", errorlog);
                ErrorReporter.reportEventData(2, "0", errorlog);
                try {
                    // The upload runs on ErrorReporter's pool thread, so this pause gives it about
                    // a second before the crash is passed on.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String buildCrashLog(Throwable ex) {
        try {
            String crashReport = "";
            if (null != ex) {
                StringBuffer sb = new StringBuffer(crashReport);
                // 加入设备信息
                String deviceInfo = buildDeviceInfo(SdkRuntime.getAppContext());
                sb.append(deviceInfo);

                // 格式化异常信息
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                ex.printStackTrace(printWriter);
                Throwable cause = ex.getCause();
                // printStackTrace already prints every Caused by section, so each cause appears
                // again in full: A caused by B caused by C gives A's trace with B and C, then B's
                // with C, then C's alone.
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                }
                printWriter.close();
                String result = writer.toString();
                sb.append("--崩溃日志--\n");
                sb.append(result);
                sb.append("\nPID=" + android.os.Process.myPid());
                crashReport = sb.toString();
            }

            return crashReport;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, and reportCrash treats this empty string as nothing to
        // report.
        return "";
    }

    public String buildDeviceInfo(Context context) {
        String appInfo = buildAppInfo();
        String gameName = DeviceInfo.getGameName(context) + "\n\n";
        String appInfoStr = appInfo + "\n\n";
        String phoneName = "机型：" + DeviceInfo.getModel() + "\n";
        String system = "系统：" + DeviceInfo.getSystemVersion() + "\n";
        String sdkInt = "sdkInt：" + DeviceInfo.getSdkInt() + "\n";
        String hasSDCard = "是否有SD卡：" + SDCardUtil.hasSDCard() + "\n";
        String currentNet = "网络类型：" + NetWorkUtil.getNetworkType() + "\n";
        String dpi = "分辨率：" + DeviceInfo.getResolution() + "\n";
        String availableMem = "可用内存：" + DeviceInfo.getAvailableMemory() + "\n";
        String totalMem = "总内存：" + SDCardUtil.getTotalInternalMemorySize() + "\n";
        String machineCode = "机器码：" + DeviceInfo.getMachineCode(context) + "\n";
        String sdkVersion = "1.1.1";
        return "--游戏名称--\n" + gameName
                + "--SDK版本--\n" + sdkVersion + "\n\n"
                + "--配置信息--\n" + appInfoStr
                + "--手机信息--\n" + phoneName
                + system + sdkInt + hasSDCard + currentNet
                + dpi + availableMem + totalMem + machineCode;
    }

    /**
     * 构建应用配置信息
     */
    public static String buildAppInfo() {
        StringBuilder sb = new StringBuilder();

        try {
            // Each getter runs before its append, so a throw keeps only the earlier lines: if
            // getAppKey throws, the result is just the AppId line and its newline.
            sb.append("AppId=" + SdkRuntime.getAppId())
                    .append("\n")
                    .append("AppKey=" + SdkRuntime.getAppKey())
                    .append("\n")
                    .append("ChannelId=" + SdkRuntime.getChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
