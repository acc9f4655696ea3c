/*
 * Initialises the DU ad SDK at most once per process from an AdInitConfig with a non-empty app id
 * and config JSON; the DU adapters check isInitialized before loading and fail with code 4
 * otherwise.
 */
package com.raldenex.b.du;

import android.content.Context;

import com.duapps.ad.base.DuAdNetwork;
import com.raldenex.ad.keys.AdInitConfig;
import com.raldenex.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DuAdHelper {

    private static final Logger log = LoggerFactory.getLogger("AdDuHelper");
    /**
     * Set only after DuAdNetwork.init returns normally, so a call that throws leaves it false and
     * a later init may try again.
     */
    private static boolean initialized = false;

    public static void init(Context context, AdInitConfig config) {
        try {
            if (config != null && !StringUtils.isEmpty(config.getAppId())
                    && !StringUtils.isEmpty(config.getConfigJson()) && !initialized) {
                log.debug("init json:"+config.getConfigJson());
                DuAdNetwork.init(context, config.getConfigJson());
                initialized = true;
            }
        } catch (Throwable e) {
            log.error("init: ", e);
        }

    }

    public static boolean isInitialized() {
        return initialized;
    }
}
