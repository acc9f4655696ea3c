/*
 * Adapts a DU SDK native ad to BaseNativeAd. load wraps the listener with a started request
 * tracker and checks that DuAdHelper has initialised the SDK and that the ad id parses as an
 * integer, failing with code 4 if not. It then creates and loads the SDK ad, whose listener
 * forwards loaded, error (code 1) and click events to the wrapped callback. inflateView fills the
 * binder's views from the SDK ad's fields, reports the view bound, hands impression tracking to
 * AdUtils and registers the view with the SDK for clicks. The getters read the SDK ad and return
 * null until load has created it.
 */
package com.raldenex.b.du;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raldenex.ad.AdCallback;
import com.raldenex.ad.AdCallbackWrapper;
import com.raldenex.ad.BaseNativeAd;
import com.raldenex.ad.keys.AdInfo;
import com.raldenex.ad.util.AdConfig;
import com.raldenex.ad.util.AdRequestTracker;
import com.raldenex.ad.util.AdUtils;
import com.raldenex.ad.util.ImageAwareFactory;
import com.raldenex.ad.view.NativeViewBinder;
import com.raldenex.ad.view.NativeViewFactory;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DuNativeAdAdapter extends BaseNativeAd {

    private static final Logger log = LoggerFactory.getLogger("AdNativeDu");
    /**
     * Always false from the no-argument constructor; it is read only in the destroy log line.
     */
    private final boolean external;
    private Context context;
    private DuNativeAd nativeAd;
    /**
     * Never changed from true; passed as the flag to AdUtils.trackImpression.
     */
    private boolean trackImpression = true;
    private boolean trackClick = true;
    private AdCallback<BaseNativeAd> loader;

    public DuNativeAdAdapter() {
        super();
        this.external = false;
    }

    private void applyExtras(Map<String, Object> ex) {
    }

    @Override
    public View inflateView(Context context, NativeViewFactory f, ViewGroup parent) {
        // No view until load has created the SDK ad; the field is set right after ad.load() is
        // called, so it is set even when the SDK later reports an error.
        if (nativeAd == null) return null;
        NativeViewBinder binder = f.createBinder(parent);
        if (binder == null) return null;
        View view = binder.getAdView();
        if (view == null) return null;
        // Every slot is optional, and text slots must be TextView instances because they are cast.
        if (binder.getIconView() != null) loadImage(getIconUrl(), binder.getIconView());
        if (binder.getTitleView() != null) ((TextView) binder.getTitleView()).setText(getTitle());
        if (binder.getDescriptionView() != null) ((TextView) binder.getDescriptionView()).setText(getDescription());
        if (binder.getCallToActionView() != null) ((TextView) binder.getCallToActionView()).setText(getCallToAction());
        if (binder.getSponsorView() != null) ((TextView) binder.getSponsorView()).setText(getSponsor());
        if (binder.getSubtitleView() != null) ((TextView) binder.getSubtitleView()).setText(getSubtitle());
        if (binder.getRatingView() != null) binder.setRating(getRating());
        // The media slot is filled only when it is an ImageView, and it is then made visible.
        if (binder.getMediaView() instanceof ImageView) {
            loadImage(getImageUrl(), binder.getMediaView());
            binder.getMediaView().setVisibility(View.VISIBLE);
        }
        AdUtils.notifyViewBound(dispatcher, loader, this);
        // The listener passed here reports onImpression when the view is attached to a window.
        AdUtils.trackImpression(log, dispatcher, view, this, loader, trackImpression, new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                log.debug("sendImpression");
                loader.onImpression(DuNativeAdAdapter.this);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        // Clicks are left to the SDK through registerViewForInteraction and come back through
        // onClick on the SDK listener set in load.
        bindClick(view);
        return view;
    }

    @Override
    public void destroy() {
        log.debug("destroy:" + nativeAd + " external:" + external);
        // Null when load failed early or never ran, in which case there is nothing to release.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> ex, AdCallback<BaseNativeAd> listener) {
        // The field keeps only the application context, while the SDK ad is built with the context
        // passed in.
        this.context = context.getApplicationContext();
        this.adInfo = AdUtils.getAdInfo(ex);
        final AdRequestTracker tracker = new AdRequestTracker();
        final AdConfig config = AdUtils.getAdConfig(ex);
        // A final local, so the anonymous SDK listener can capture it; the field below holds the
        // same wrapper.
        final AdCallback loader = new AdCallbackWrapper(tracker, config, listener);
        tracker.setup(this, AdUtils.getTimeout(ex), loader, log);
        // Started before the checks, so the tracker also covers loads that fail immediately.
        tracker.start();

        this.loader = loader;

        applyExtras(ex);

        final DuNativeAd ad;
        // Both early failures use code 4, and SDK load errors use code 1.
        if (!DuAdHelper.isInitialized()) {
            log.debug("onFailed not inited!");
            AdUtils.notifyFailed(dispatcher, loader, this, 4,
                    "not inited", "not inited");
            return;
        } else {
            final Integer adId;
            try {
                // A null, non-numeric or out-of-int-range id throws here, so the failure is
                // reported and the load ends.
                adId = Integer.parseInt(AdUtils.getAdId(ex));
            } catch (Exception e) {
                log.debug("onFailed id invalid");
                AdUtils.notifyFailed(dispatcher, loader, this, 4,
                        "id invalid", "id invalid");
                return;
            }

            ad = new DuNativeAd(context, adId);

            // The load's result and clicks from the SDK are forwarded to the wrapped callback.
            ad.setMobulaAdListener(new DuAdListener() {

                public void onAdLoaded(DuNativeAd mobulaAd) {
                    log.debug("onAdLoaded");
                    loader.onLoaded(DuNativeAdAdapter.this);
                }

                public void onError(DuNativeAd mobulaAd, String message) {
                    log.debug("onError:" + message);
                    loader.onFailed(DuNativeAdAdapter.this, 1, message, message);
                }

                public void onClick(DuNativeAd mobulaAd) {
                    log.debug("onClick");
                    loader.onClicked(DuNativeAdAdapter.this);
                }

            });
            log.debug("loadAd adId:" + adId);
            ad.load();
            // onLoad follows the SDK load call and the field is set last; SDK callbacks use the
            // captured local rather than the field.
            loader.onLoad(this);
            this.nativeAd = ad;
        }


    }

    public void bindClick(View view) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view);
        }
    }


    public void loadImage(Object url, View imageView) {
        // Only non-String values are skipped here; unlike PromoNativeAd, an empty String still
        // goes to the image loader.
        if (url instanceof String)
            ImageLoader.getInstance().displayImage((String) url, ImageAwareFactory.create(imageView));
    }

    public Object getImageUrl() {
        return nativeAd != null ? nativeAd.getImageUrl() : null;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public Object getIconUrl() {
        return nativeAd != null ? nativeAd.getIconUrl() : null;
    }

    public String getCallToAction() {
        return nativeAd != null ? nativeAd.getCallToAction() : null;
    }

    public String getTitle() {
        return nativeAd != null ? nativeAd.getTitle() : null;
    }

    public String getDescription() {
        return nativeAd != null ? nativeAd.getDescription() : null;
    }

    public String getSubtitle() {
        return null;
    }

    public Double getRating() {
        // The SDK rating is widened to double and boxed; without an SDK ad the result is null
        // rather than 0.0.
        return nativeAd != null ? (double) nativeAd.getRatings() : null;
    }

    public String getSponsor() {
        return null;
    }
}
