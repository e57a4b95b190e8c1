/* Stand-in for the USDK host's CPU helper. */
package net.welbedex.usdk.utils;

import android.os.Build;

public class CpuUtils {

    public static String getABI() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
