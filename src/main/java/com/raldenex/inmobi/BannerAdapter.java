/*
 * Loads an InMobi banner for the shared ad layer and reports its lifecycle through a wrapped
 * callback. load() builds the request tracker and callback wrapper first, then stops at the first
 * failed check and reports it through AdUtils.notifyFailed. The checks run in order: library
 * present, SDK initialised by InMobiManager, Activity context, numeric id. When all pass, it
 * creates the banner with the parsed size and maps the InMobi listener events onto the wrapper. It
 * then stores the banner for getAdView(), starts loading and starts the tracker. getAdView()
 * returns null until a load gets past every check.
 */
package com.raldenex.inmobi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.raldenex.ad.AdCallback;
import com.raldenex.ad.AdCallbackWrapper;
import com.raldenex.ad.BaseBannerAd;
import com.raldenex.ad.util.AdConfig;
import com.raldenex.ad.util.AdRequestTracker;
import com.raldenex.ad.util.AdUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BannerAdapter extends BaseBannerAd {
    private static final Logger LOG = LoggerFactory.getLogger(BannerAdapter.class.getSimpleName());
    InMobiBanner banner;

    /**
     * Turns the configured size string into a width and height. Whenever AdUtils.parsePoint gives
     * null, the size falls back to Point(320, 50).
     */
    public static Point parseSize(String size) {
        Point r = AdUtils.parsePoint(size);
        if (r == null) {
            r = new Point(320, 50);
        }
        return r;
    }

    @Override
    public View getAdView() {
        return banner;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void load(Context context, final Map<String, Object> adStore, AdCallback<BaseBannerAd> callBack) {
        adInfo = AdUtils.getAdInfo(adStore);
        AdRequestTracker tracker = new AdRequestTracker();
        AdConfig adConfig = AdUtils.getAdConfig(adStore);
        // Every outcome below, including the early failures, is reported through this wrapper
        // rather than the raw callback. The tracker is given the same wrapper and the timeout read
        // from adStore.
        final AdCallback<BaseBannerAd> callbackWrapper = new AdCallbackWrapper<>(tracker,adConfig,callBack);
        tracker.setup(this,AdUtils.getTimeout(adStore),callbackWrapper,LOG);
        if(!AdUtils.isLibraryAvailable()){
            LOG.debug("onFailed library not exist");
            AdUtils.notifyFailed(dispatcher,callbackWrapper,this,6,"library not exist","library not exist");
            return;
        }
        String id = AdUtils.getAdId(adStore);
        // The size is resolved before the SDK checks, so the banner always gets a size even when
        // parsePoint returns null.
        Point size = parseSize(AdUtils.getAdSize(adStore));
        boolean isInited = InMobiManager.isInitialized();
        if(!isInited){
            LOG.debug("InmobiNotInited");
            AdUtils.notifyFailed(dispatcher,callbackWrapper,this,2,"Inmobi not inited!",null);
            return;
        }
        if(!(context instanceof Activity)){
            LOG.debug("onContextNotActivity");
            AdUtils.notifyFailed(dispatcher,callbackWrapper,this,2,"context not a activity!",null);
            return;
        }
        // parseAdId returns -1 for any id Long.parseLong rejects, null included. A non-numeric id,
        // or a negative one such as "-5", therefore ends here with a failure.
        long adId = InMobiManager.parseAdId(id);
        if (adId < 0) {
            LOG.debug("adId error:" + id);
            AdUtils.notifyFailed(dispatcher,callbackWrapper,this,2,"adId error:" + id,null);
            return;
        }

        // This local shadows the field. The field is set only after the listener is attached, so
        // getAdView() never returns a banner without its listener.
        InMobiBanner banner = new InMobiBanner((Activity) context,adId);
        banner.setBannerSize(size.x, size.y);
        banner.setListener(new InMobiBanner.BannerAdListener(){

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                LOG.debug("onAdDismissed");
                callbackWrapper.onDismissed(BannerAdapter.this);
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
                LOG.debug("onAdDisplayed");
                callbackWrapper.onShown(BannerAdapter.this);
            }

            @Override
            public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> paramMap) {
                LOG.debug("onAdInteraction");
                callbackWrapper.onClicked(BannerAdapter.this);
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                LOG.debug("onAdLoadFailed:"+inMobiAdRequestStatus.getStatusCode()+": "+inMobiAdRequestStatus.getMessage());
                // The status message becomes the failure message, and the status object itself is
                // passed as the extra failure argument.
                callbackWrapper.onFailed(BannerAdapter.this,1,inMobiAdRequestStatus.getMessage(),inMobiAdRequestStatus);
            }

            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                LOG.debug("onAdLoadSucceeded");
                callbackWrapper.onLoaded(BannerAdapter.this);
            }

            @Override
            public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> paramMap) {
                LOG.debug("onAdRewardActionCompleted");
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                LOG.debug("onUserLeftApplication");
                callbackWrapper.onLeave(BannerAdapter.this);
            }
        });
        this.banner = banner;
        LOG.debug("load adId:"+id+" inmobiAdSize:"+size);
        // onLoad is signalled and the tracker is started only after the SDK request has been
        // issued.
        banner.load();
        callbackWrapper.onLoad(this);
        tracker.start();
        // Whether the impression is tracked as shown on load comes from the adStore flag, and no
        // attach-state listener is supplied.
        AdUtils.trackImpression(LOG, dispatcher, banner,this,callbackWrapper, AdUtils.isShowOnLoad(adStore), null);
    }
}
