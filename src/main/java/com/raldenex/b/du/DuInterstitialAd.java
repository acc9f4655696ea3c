/*
 * Adapts a DU SDK full-screen interstitial to the AdAdapter callback flow. load wraps the caller's
 * callback, starts a request tracker with the timeout from the extras, then either fails straight
 * away or creates the SDK ad. The SDK ad's listener forwards receive and fail events to the
 * wrapped callback. show displays the stored ad and reports it shown, and does nothing until a
 * load has created the ad.
 */
package com.raldenex.b.du;

import android.content.Context;

import com.duapps.ad.InterstitialAd;
import com.duapps.ad.InterstitialListener;
import com.raldenex.ad.AdAdapter;
import com.raldenex.ad.AdCallback;
import com.raldenex.ad.AdCallbackWrapper;
import com.raldenex.ad.util.AdConfig;
import com.raldenex.ad.util.AdRequestTracker;
import com.raldenex.ad.util.AdUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fails with code 4 when the SDK was not initialised or the ad id is not an integer, and with code 1
 * when the SDK has no ad.
 */
public class DuInterstitialAd extends AdAdapter {

    private static final Logger log = LoggerFactory.getLogger("AdInterstitialDu");
    private InterstitialAd interstitialAd;
    private AdCallback<AdAdapter> loader;

    @Override
    public void destroy() {
        log.debug("destroy:"+interstitialAd);
        if (interstitialAd != null) interstitialAd.destroy();
    }

    @Override
    public void load(Context context, Map<String, Object> ex, AdCallback<AdAdapter> loader) {
        this.adInfo = AdUtils.getAdInfo(ex);
        final AdRequestTracker tracker = new AdRequestTracker();
        final AdConfig config = AdUtils.getAdConfig(ex);
        loader = new AdCallbackWrapper(tracker, config, loader);
        // The tracker gets the wrapped callback and is started before any outcome is reported,
        // including the early failures below.
        tracker.setup(this, AdUtils.getTimeout(ex), loader, log);
        tracker.start();

        // The SDK listener below reads this field, so it is set before the SDK ad exists and can
        // call back.
        this.loader = loader;

        if (!DuAdHelper.isInitialized()) {
            log.debug("onFailed not inited!");
            AdUtils.notifyFailed(dispatcher, loader, this, 4,
                                                "not inited", "not inited");

        }else{
            final Integer adId;
            try {
                // A null, non-numeric or out-of-int-range id throws here, so the failure is
                // reported and the load ends without creating an SDK ad.
                adId = Integer.parseInt(AdUtils.getAdId(ex));
            }catch (Exception e){
                log.debug("onFailed id invalid");
                AdUtils.notifyFailed(dispatcher, loader, this, 4,
                                                    "id invalid", "id invalid");
                return;
            }

            InterstitialAd ad = new InterstitialAd(context, adId, InterstitialAd.Type.SCREEN);
            ad.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onAdReceive() {
                    log.debug("onAdReceive");
                    DuInterstitialAd.this.loader.onLoaded(DuInterstitialAd.this);
                }

                @Override
                public void onAdFail(String message) {
                    log.debug("onAdFail:" + message);
                    DuInterstitialAd.this.loader.onFailed(DuInterstitialAd.this, 1, message, message);
                }
            });
            log.debug("loadAd adId:" + adId);
            ad.load();
            // onLoad is reported after the SDK load starts, and the field is set last, so a show()
            // before this point does nothing.
            loader.onLoad(this);
            interstitialAd = ad;
        }
    }

    @Override
    public void show() {
        log.debug("show");
        if (interstitialAd != null){
            interstitialAd.show();
            // Shown is reported right after the SDK show call rather than from an SDK event.
            AdUtils.notifyShown(dispatcher, loader, this);
        }
    }

}
