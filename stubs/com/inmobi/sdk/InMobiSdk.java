/*
 * Stand-in for the InMobi ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }

    /** How often the SDK was initialized. */
    public static int inits;

    public static void init(Context context, String accountId) {
        inits++;
    }

    public static void setLogLevel(LogLevel level) {
    }
}
