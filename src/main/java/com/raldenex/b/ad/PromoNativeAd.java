/*
 * Serves a native ad whose content comes only from the AdInfo in the load extras, with no network
 * SDK involved. load stores the context, wraps the callback with a request tracker and config,
 * reads the show-on-load flag and the AdInfo, then reports loaded or failed at once on the same
 * call. inflateView later fills whichever views the factory's binder exposes from the getters,
 * reports the view bound, hands impression tracking to AdUtils and attaches a click handler that
 * opens the ad's URL and reports the click. The getters return null while no AdInfo is set;
 * subtitle, call to action and sponsor are always null, and rating is always 0.0.
 */
package com.raldenex.b.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.raldenex.util.StringUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PromoNativeAd extends BaseNativeAd {

    private static final Logger log = LoggerFactory.getLogger(PromoNativeAd.class.getSimpleName());

    private Context context;
    private AdCallback<BaseNativeAd> loader;
    /**
     * Passed to AdUtils.trackImpression as its flag; it starts as true and is replaced by
     * AdUtils.isShowOnLoad(ex) on each load.
     */
    private boolean showOnLoad = true;

    @Override
    public View inflateView(Context context, NativeViewFactory f, ViewGroup parent) {
        // Returns no view until an AdInfo has been stored, which covers the case where load
        // reported failure.
        if (adInfo == null) return null;
        NativeViewBinder binder = f.createBinder(parent);
        if (binder == null) return null;

        View view = binder.getAdView();
        if (view == null) return null;

        // Each slot is optional, so a binder that leaves a view null just has that field skipped;
        // text slots are cast to TextView, so a binder must supply TextView instances for them.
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
        // View-bound is reported before impression tracking and click binding, so the callback
        // sees the binding first.
        AdUtils.notifyViewBound(dispatcher, loader, this);
        AdUtils.trackImpression(log, dispatcher, view, this, loader, showOnLoad, null);
        bindClick(view);
        return view;
    }

    @Override
    public void destroy() {
        //do nothing
    }

    @Override
    public void load(Context context, Map<String, Object> ex, AdCallback<BaseNativeAd> loader) {
        this.context = context;
        final AdRequestTracker tracker = new AdRequestTracker();
        final AdConfig config = AdUtils.getAdConfig(ex);
        // The parameter is rebound to the wrapper, so the stored field and every notification
        // below go through the tracker and config.
        loader = new AdCallbackWrapper(tracker, config, loader);
        this.loader = loader;
        this.showOnLoad = AdUtils.isShowOnLoad(ex);
        this.adInfo = AdUtils.getAdInfo(ex);
        log.debug("loadAd");
        // onLoad is reported before the outcome; with no asynchronous work, loaded or failed
        // follows within this same call.
        loader.onLoad(this);
        if (this.adInfo == null) {
            log.debug("onFailed");
            // Code 2 with "ad is empty" means the extras held no AdInfo.
            AdUtils.notifyFailed(dispatcher, loader, this, 2, "ad is empty", null);
        } else {
            log.debug("onLoaded");
            AdUtils.notifyLoaded(dispatcher, loader, this);
        }
    }

    public void bindClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the URL and reporting the click sit in separate try blocks, so a failure
                // to start the activity is only logged and onClicked is still reported.
                try {
                    String clickUrl = getClickUrl();
                    if (!StringUtils.isEmpty(clickUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                        // NEW_TASK lets startActivity work when the stored context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    log.error("onClick", e);
                }
                try {
                    if (loader != null) loader.onClicked(PromoNativeAd.this);
                } catch (Exception e) {
                    log.error("onClick", e);
                }
            }
        });
    }

    public void loadImage(Object url, View imageView) {
        // Non-String or empty URLs are ignored, which leaves the view's current image in place.
        if (url instanceof String && !StringUtils.isEmpty((String) url))
            ImageLoader.getInstance().displayImage((String) url, ImageAwareFactory.create(imageView));
    }

    public Object getImageUrl() {
        return adInfo != null ? adInfo.getImageUrl() : null;
    }

    public Object getIconUrl() {
        return adInfo != null ? adInfo.getIconUrl() : null;
    }

    public String getClickUrl() {
        return adInfo != null ? adInfo.getUrl() : null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getTitle() {
        return adInfo != null ? adInfo.getTitle() : null;
    }

    public String getDescription() {
        return adInfo != null ? adInfo.getDescription() : null;
    }

    public String getCallToAction() {
        return null;
    }

    public Double getRating() {
        return 0.0;
    }

    public String getSponsor() {
        return null;
    }
}
