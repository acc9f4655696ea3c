package com.raldenex.ad.keys;

/**
 * The modes of a full-screen ad, by the value an app gives under AdUtils.KEY_AD_MODE.
 */
public enum AdModeType {
    AUTOMATIC(0), FULLPAGE(1), OFFERWALL(2), REWARDED_VIDEO(3), VIDEO(4), OVERLAY(5);

    private final int value;

    AdModeType(int value) {
        this.value = value;
    }

    /**
     * Null for a value that is no mode.
     */
    public static AdModeType fromValue(int value) {
        for (AdModeType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
