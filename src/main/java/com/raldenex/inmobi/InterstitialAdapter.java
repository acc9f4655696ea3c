/*
 * Loads an InMobi interstitial and forwards its lifecycle events to the ad layer through a wrapped
 * callback. load() sets up the tracker and wrapper, then fails early through AdUtils.notifyFailed
 * in four cases: the library is absent, the SDK has no recorded app id, the context is not an
 * Activity, or the id is not a non-negative number. Otherwise it creates the interstitial with a
 * listener that turns SDK events into wrapper calls. It then starts the load and keeps the ad for
 * show(). Several SDK events are only logged.
 */
package com.raldenex.inmobi;

import android.app.Activity;
import android.content.Context;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.raldenex.ad.AdAdapter;
import com.raldenex.ad.AdCallback;
import com.raldenex.ad.AdCallbackWrapper;
import com.raldenex.ad.util.AdConfig;
import com.raldenex.ad.util.AdRequestTracker;
import com.raldenex.ad.util.AdUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterstitialAdapter extends AdAdapter {
    private static final Logger LOG = LoggerFactory.getLogger(InterstitialAdapter.class.getSimpleName());
    /**
     * Set only at the end of a load() that passed every check, and show() depends on it.
     */
    InMobiInterstitial interstitialAd;

    @Override
    public void load(Context context, final Map<String, Object> inputs, com.raldenex.ad.AdCallback<AdAdapter> callback) {
        adInfo = AdUtils.getAdInfo(inputs);
        AdRequestTracker tracker = new AdRequestTracker();
        AdConfig adConfig = AdUtils.getAdConfig(inputs);
        // Failures from the checks below also go through this wrapper, so the tracker set up next
        // sees every outcome.
        final AdCallback<AdAdapter> callbackWrapper = new AdCallbackWrapper<>(tracker, adConfig, callback);
        tracker.setup(this, AdUtils.getTimeout(inputs), callbackWrapper, LOG);
        if (!AdUtils.isLibraryAvailable()) {
            LOG.debug("onFailed library not exist");
            AdUtils.notifyFailed(dispatcher, callbackWrapper, this, 6, "library not exist", "library not exist");
            return;
        }
        String id = AdUtils.getAdId(inputs);
        boolean isInited = InMobiManager.isInitialized();
        if (!isInited) {
            LOG.debug("InmobiNotInited");
            AdUtils.notifyFailed(dispatcher, callbackWrapper, this, 2, "Inmobi not inited!", null);
            return;
        }
        // The Activity check is enforced even though the SDK object below is built with the plain
        // context.
        if (!(context instanceof Activity)) {
            LOG.debug("onContextNotActivity");
            AdUtils.notifyFailed(dispatcher, callbackWrapper, this, 2, "context not a activity!", null);
            return;
        }
        long adId = InMobiManager.parseAdId(id);
        if (adId < 0) {
            LOG.debug("adId error:" + id);
            AdUtils.notifyFailed(dispatcher, callbackWrapper, this, 2, "adId error:" + id,null);
            return;
        }

        // Only six listener events reach the wrapper: dismissed, displayed, interaction (as a
        // click), load failed, load succeeded and user left. Display failure, ad received, reward
        // and will-display are only logged.
        InMobiInterstitial interstitial = new InMobiInterstitial(context,adId,new InMobiInterstitial.InterstitialAdListener2(){
            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                LOG.debug("onAdDismissed");
                callbackWrapper.onDismissed(InterstitialAdapter.this);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                LOG.debug("onAdDisplayFailed");
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                LOG.debug("onAdDisplayed");
                callbackWrapper.onShown(InterstitialAdapter.this);

            }

            @Override
            public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> paramMap) {
                LOG.debug("onAdInteraction");
                callbackWrapper.onClicked(InterstitialAdapter.this);

            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                LOG.debug("onAdLoadFailed:"+inMobiAdRequestStatus.getStatusCode()+": "+inMobiAdRequestStatus.getMessage());
                // The status message becomes the failure message, and the status object rides
                // along as the extra argument.
                callbackWrapper.onFailed(InterstitialAdapter.this,1,inMobiAdRequestStatus.getMessage(),inMobiAdRequestStatus);

            }

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                LOG.debug("onAdLoadSucceeded");
                callbackWrapper.onLoaded(InterstitialAdapter.this);
            }

            @Override
            public void onAdReceived(InMobiInterstitial paramInMobiInterstitial) {
                LOG.debug("onAdReceived");

            }

            @Override
            public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> paramMap) {
                LOG.debug("onAdRewardActionCompleted");

            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                LOG.debug("onAdWillDisplay");
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                LOG.debug("onUserLeftApplication");
                callbackWrapper.onLeave(InterstitialAdapter.this);
            }
        });
        LOG.debug("load");
        // onLoad and tracker.start() follow the request, and the field is assigned last.
        interstitial.load();
        callbackWrapper.onLoad(this);
        tracker.start();
        interstitialAd = interstitial;
    }

    @Override
    public void show() {
        LOG.debug("show");
        interstitialAd.show();
    }

    @Override
    public void destroy() {
    }
}
