/*
 * Bridges the program's ad settings to the StartApp SDK: it converts integer ad-mode codes to
 * StartAppAd.AdMode and runs SDK initialization, recording success in a static flag that the
 * StartApp ad adapters check before each load.
 */
package com.raldenex.ad.startapp;

import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.raldenex.ad.keys.AdModeType;
import com.raldenex.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartAppHelper {

    private static final Logger log = LoggerFactory.getLogger("AdStartappHelper");

    /**
     * Codes that AdModeType.fromValue maps to none of the six listed types fall back to AUTOMATIC,
     * as does a null result.
     */
    public static StartAppAd.AdMode toAdMode(int adMode) {
        AdModeType adModeType = AdModeType.fromValue(adMode);
        return adModeType == AdModeType.AUTOMATIC ? StartAppAd.AdMode.AUTOMATIC
                : adModeType == AdModeType.FULLPAGE ? StartAppAd.AdMode.FULLPAGE
                : adModeType == AdModeType.OFFERWALL ? StartAppAd.AdMode.OFFERWALL
                : adModeType == AdModeType.REWARDED_VIDEO ? StartAppAd.AdMode.REWARDED_VIDEO
                : adModeType == AdModeType.VIDEO ? StartAppAd.AdMode.VIDEO
                : adModeType == AdModeType.OVERLAY ? StartAppAd.AdMode.OVERLAY
                : StartAppAd.AdMode.AUTOMATIC;
    }

    // 初始化

    private static boolean initialized;

    /**
     * The flag is set only after StartAppSDK.init returns. An empty appId, or an init that throws
     * (logged and swallowed), leaves it false so a later call can try again.
     */
    public static void init(Context context, String devId, String appId, boolean returnAds) {
        try {
            // 执行初始化
            if (!StringUtils.isEmpty(appId) && !initialized) {
                StartAppSDK.init(context, devId, appId, returnAds);
                initialized = true;
            }
        } catch (Throwable e) {
            log.error("init: ", e);
        }
    }

    // 状态

    public static boolean isInited() {
        return initialized;
    }

}
