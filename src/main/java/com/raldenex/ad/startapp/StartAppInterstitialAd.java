/*
 * Adapts a StartApp full-screen ad to the program's AdAdapter contract. load refuses to run until
 * StartAppHelper reports the SDK ready, then requests an ad in the mode taken from the data map
 * and reports results through an AdCallbackWrapper tied to an AdRequestTracker. The same wrapper
 * is kept in the callback field. show acts only once the SDK says the ad is ready, and it sends
 * display, click and dismissal events through that wrapper.
 */
package com.raldenex.ad.startapp;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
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
 * StartApp 插页式广告
 */
public class StartAppInterstitialAd extends AdAdapter {

    private static final Logger log = LoggerFactory.getLogger("AdInterstitialStartapp");

    private com.startapp.android.publish.adsCommon.StartAppAd startAppAd;

    private AdCallback<AdAdapter> callback;

    /**
     * Only logs; the StartAppAd reference is kept, so show can still run after destroy.
     */
    @Override
    public void destroy() {
        // 广告不释放
        log.debug("destroy:" + startAppAd);
    }

    @Override
    public void load(Context context, Map<String, Object> data, final AdCallback<AdAdapter> callback) {
        this.adInfo = AdUtils.getAdInfo(data);
        final AdRequestTracker tracker = new AdRequestTracker();
        AdConfig config = AdUtils.getAdConfig(data);
        // The wrapper is built before the init check, so even the not-inited failure is reported
        // through it and the tracker it shares.
        final AdCallback<AdAdapter> wrapper_ = new AdCallbackWrapper(tracker, config, callback);
        tracker.setup(this, AdUtils.getTimeout(data), wrapper_, log);
        this.callback = wrapper_;
        if (!StartAppHelper.isInited()) {
            log.debug("onFailed not inited!");
            AdUtils.notifyFailed(dispatcher, wrapper_, this, 4, "not inited", "not inited");
            return;
        }
        final StartAppAd startAppAd = new StartAppAd(context);
        StartAppAd.AdMode adMode = StartAppHelper.toAdMode(AdUtils.getAdMode(data));
        log.debug("loadAd adMode:" + adMode);
        startAppAd.loadAd(adMode, new AdEventListener() {

            @Override
            public void onReceiveAd(Ad ad) {
                log.debug("onReceiveAd");
                wrapper_.onLoaded(StartAppInterstitialAd.this);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                log.debug("onFailedToReceiveAd");
                wrapper_.onFailed(StartAppInterstitialAd.this, 1, "fail", "fail");
            }

        });
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                log.debug("onVideoCompleted");
            }
        });
        // onLoad is reported and the tracker started only after loadAd has been issued and both
        // listeners are attached. The not-inited path returns earlier and never starts the
        // tracker.
        wrapper_.onLoad(this); // 开始广告请求
        tracker.start();
        // Assigned last. On the not-inited path the field keeps whatever an earlier load left, or
        // null, and show does nothing for null.
        this.startAppAd = startAppAd;
    }

    @Override
    public void show() {
        log.debug("show loaded:" + (startAppAd != null ? startAppAd.isReady() : false));
        // isReady guards against calling showAd before the ad has arrived; when it is false
        // nothing is shown and no callback fires.
        if (startAppAd != null && startAppAd.isReady()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    log.debug("adHidden");
                    callback.onDismissed(StartAppInterstitialAd.this);
                }

                @Override
                public void adDisplayed(Ad ad) {
                    log.debug("adDisplayed");
                    callback.onImpression(StartAppInterstitialAd.this);
                }

                @Override
                public void adClicked(Ad ad) {
                    log.debug("adClicked");
                    callback.onClicked(StartAppInterstitialAd.this);
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    // A failed display is only logged; no failure reaches the callback.
                    log.debug("adNotDisplayed");
                }
            });
            // Shown is reported as soon as showAd has been called, separately from the adDisplayed
            // event that triggers onImpression.
            AdUtils.notifyShown(dispatcher, callback, this);
        }
    }

}
