/*
 * Builds fixed absolute paths under the external storage root in a static initializer, then
 * creates some of those folders on demand when storage is mounted. With a root of /sdcard,
 * configDir becomes /sdcard/TalleRel/config/ and imageDir becomes
 * /sdcard/Android/TalleRelDir/.image/.
 */
package com.lorvetor.sdk.core;

import android.os.Environment;

import com.lorvetor.sdk.device.FileUtils;

public class StoragePaths {
    public static final String androidConfigDir;
    public static final String androidDir;
    public static final String configDir;
    public static final String externalRoot;
    public static final String imageDir;
    public static final String talleRelDir;
    public static final String sdCardPath;
    public static final String apkDir;
    public static final String ucacheDir;

    static {
        // Every other path is built from this one, so this statement must stay first in the block.
        externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        talleRelDir = externalRoot + "/TalleRel/";
        configDir = talleRelDir + "config/";
        androidDir = externalRoot + "/Android/TalleRelDir/";
        androidConfigDir = androidDir + "config/";
        imageDir = androidDir + ".image/";
        sdCardPath = externalRoot;
        apkDir = talleRelDir + "apk/";
        ucacheDir = talleRelDir + "ucache/";
    }

    /**
     * Static initializers run in textual order, so this field is assigned after the block above
     * and copies the already-set talleRelDir.
     */
    public static final String ROOT_DIR = talleRelDir;

    public static void createDirs() {
        // With storage not mounted, nothing is created and no error is reported; apkDir and
        // ucacheDir are never created here.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ensureDir(talleRelDir);
            ensureDir(configDir);
            ensureDir(androidDir);
            ensureDir(androidConfigDir);
            ensureDir(imageDir);
        }
    }

    private static void ensureDir(String folder) {
        // Skips folders that already exist, so repeated calls to createDirs do no extra work.
        if (!FileUtils.exists(folder)) {
            FileUtils.create(folder, false);
        }
    }
}
