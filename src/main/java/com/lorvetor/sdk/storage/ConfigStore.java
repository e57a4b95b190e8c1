/*
 * Keeps a process-wide key-value store backed by a ConfigFile opened lazily at
 * StoragePaths.configDir, used to map package names to user data file names. If opening fails the
 * error is swallowed and config stays null; every accessor then does nothing or returns null or
 * false. The uuid lives in a separate file under androidConfigDir, opened fresh on each call.
 */
package com.lorvetor.sdk.storage;

import java.io.File;

import com.lorvetor.sdk.core.StoragePaths;
import com.lorvetor.sdk.device.ConfigFile;

public class ConfigStore {
    private static ConfigStore instance;
    private static ConfigFile config;

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            String configFilePath = StoragePaths.configDir;
            try {
                // config is static but assigned only here, inside the synchronized first call.
                config = ConfigFile.open(new File(configFilePath));
            } catch (Exception e) {}

            instance = new ConfigStore();
        }
        return instance;
    }

    public void put(String key, String value) {
        if (config != null) {
            config.put(key, value);
        }
    }
    public String get(String key) {
        return config != null ? config.get(key) : null;
    }
    public boolean contains(String key) {
        return config != null ? config.contains(key) : false;
    }
    public void remove(String key) {
        if (config != null) {
            config.remove(key);
        }
    }

    // 按包名存放的用户文件名
    public String getUserDataFilePath(String pkg) {
        return get(pkg);
    }
    public void setUserDataFilePath(String pkg, String fileName) {
        put(pkg, fileName);
    }

    // uuid 存放在单独的配置文件中
    public String getUuid() {
        String uuid = ConfigFile.open(new File(StoragePaths.androidConfigDir)).get("key_uuid");
        // A missing uuid comes back as an empty string, never null.
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }

    public void setUuid(String uuid) {
        ConfigFile.open(new File(StoragePaths.androidConfigDir)).put("key_uuid", uuid);
    }


}
