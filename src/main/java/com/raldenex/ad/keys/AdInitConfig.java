package com.raldenex.ad.keys;

/**
 * What a network's SDK is set up with: the app's id there, and its configuration as JSON.
 */
public class AdInitConfig {
    private final String appId;
    private final String configJson;

    public AdInitConfig(String appId, String configJson) {
        this.appId = appId;
        this.configJson = configJson;
    }

    public String getAppId() {
        return appId;
    }

    public String getConfigJson() {
        return configJson;
    }
}
