/*
 * Keeps key-value settings in config.properties inside the given directory, read once when opened;
 * each put or remove rewrites the whole file at once.
 */
package com.lorvetor.sdk.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 存放在目录中的键值配置文件
 */
public final class ConfigFile {
    private final File file;
    private final Properties props = new Properties();

    private ConfigFile(File dir) {
        file = new File(dir, "config.properties");
        // Any read failure, not only a missing file, leaves the settings empty.
        try (FileInputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (Exception e) {
            // 文件不存在时为空配置
        }
    }

    public static ConfigFile open(File dir) {
        return new ConfigFile(dir);
    }

    public void put(String key, String value) {
        props.setProperty(key, value);
        save();
    }

    public void remove(String key) {
        props.remove(key);
        save();
    }

    private void save() {
        // Creates the directory first; a failed write is printed and ignored, while the in-memory
        // change stays.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String get(String key) {
        return props.getProperty(key);
    }

    public boolean contains(String key) {
        return props.containsKey(key);
    }
}
