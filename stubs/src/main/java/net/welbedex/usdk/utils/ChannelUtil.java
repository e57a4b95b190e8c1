/* Stand-in for the USDK host's sub-channel reader: the "META-INF/usdkchannel_<id>" entry stamped into the apk. */
package net.welbedex.usdk.utils;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

    private static final String PREFIX = "META-INF/usdkchannel_";

    public static String getChannel(Context context, String defaultValue) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX)) {
                    return name.substring(PREFIX.length());
                }
            }
        } catch (Exception e) {
            // no apk to read
        }
        return defaultValue;
    }
}
