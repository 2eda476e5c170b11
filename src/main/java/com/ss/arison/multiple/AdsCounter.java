package com.ss.arison.multiple;

import remoteconfig.RemoteConfigManager;

/**
 * The remote limits on how often each banner or ad is shown; the counts themselves are kept in
 * the launcher's global config.
 */
public class AdsCounter {

    private final RemoteConfigManager remoteConfig = RemoteConfigManager.Companion.getOrCreateInstance();

    /**
     * The remote value stored under the display key itself, e.g. "maxDisplayDrawer1".
     */
    public int getMaxDisplayTimes(String key) {
        return remoteConfig.getConfigInt(key);
    }
}
