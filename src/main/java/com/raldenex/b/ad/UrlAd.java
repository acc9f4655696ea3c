/*
 * Loads an ad that is only a URL taken from the AdInfo in the load extras. load wraps the callback
 * with a tracker and config and reports onLoad. It then reports failure with code 2 and "url is
 * empty" when the URL is null or empty, and loaded otherwise, all within the same call.
 */
package com.raldenex.b.ad;

import android.content.Context;

import com.raldenex.ad.AdCallback;
import com.raldenex.ad.AdCallbackWrapper;
import com.raldenex.ad.BaseUrlAd;
import com.raldenex.ad.keys.AdInfo;
import com.raldenex.ad.util.AdConfig;
import com.raldenex.ad.util.AdRequestTracker;
import com.raldenex.ad.util.AdUtils;
import com.raldenex.util.StringUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrlAd extends BaseUrlAd {

    private static final Logger log = LoggerFactory.getLogger(UrlAd.class.getSimpleName());
    private Context context;
    private AdCallback<BaseUrlAd> loader;


    @Override
    public void destroy() {
    }

    @Override
    public void load(Context context, Map<String, Object> ex, AdCallback<BaseUrlAd> loader) {
        this.context = context;
        final AdRequestTracker tracker = new AdRequestTracker();
        final AdConfig config = AdUtils.getAdConfig(ex);
        // The wrapper replaces the caller's callback both for the notifications below and in the
        // stored field.
        loader = new AdCallbackWrapper(tracker, config, loader);
        this.loader = loader;
        this.adInfo = AdUtils.getAdInfo(ex);
        log.debug("loadAd");
        loader.onLoad(this);
        if (StringUtils.isEmpty(this.getUrl())) {
            log.debug("onFailed");
            AdUtils.notifyFailed(dispatcher, loader, this, 2, "url is empty", null);
        } else {
            log.debug("onLoaded");
            AdUtils.notifyLoaded(dispatcher, loader, this);
        }
    }

    public String getUrl() {
        // Null when no AdInfo was stored, which makes load report failure.
        return adInfo != null ? adInfo.getUrl() : null;
    }
}
