/*
 * Keeps AppSetting objects per app id in a static HashMap shared across the process; getAppSetting
 * gives null for an unknown id and saveAppSetting replaces any earlier entry.
 */
package com.mobvista.msdk.setting;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: app settings by app id, in memory
 */
public final class SettingManager {

    private static final SettingManager instance = new SettingManager();
    private static final Map<String, AppSetting> appSettings = new HashMap<String, AppSetting>();

    public static SettingManager getInstance() {
        return instance;
    }

    public AppSetting getAppSetting(String appId) {
        return appSettings.get(appId);
    }

    public static void saveAppSetting(String appId, AppSetting setting) {
        // The object is stored by reference, so setter calls made on it after saving are seen
        // through getAppSetting, as MappingRequestTest relies on.
        appSettings.put(appId, setting);
    }
}
