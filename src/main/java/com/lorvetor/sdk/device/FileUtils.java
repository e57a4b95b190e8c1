/*
 * Small file helpers: one checks whether a path exists, and one creates either a directory chain
 * or an empty file. For a file, missing parent directories are created first.
 */
package com.lorvetor.sdk.device;

import java.io.File;

/**
 * 文件工具类
 */
public final class FileUtils {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * 创建文件或目录
     *
     * @param isFile true 创建文件，false 创建目录
     */
    public static boolean create(String path, boolean isFile) {
        try {
            File file = new File(path);
            if (!isFile) {
                // mkdirs returns false when the directory already exists, so false does not always
                // mean failure.
                return file.mkdirs();
            }
            // A path with no parent makes getParentFile return null; the catch turns that
            // exception into false, as it does for I/O errors.
            file.getParentFile().mkdirs();
            return file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }
}
