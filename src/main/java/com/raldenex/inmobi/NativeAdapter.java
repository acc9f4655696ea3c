/*
 * Loads an InMobi native ad and binds its assets into a caller-supplied layout. load() sets up the
 * tracker and wrapped callback and keeps the wrapper in a field for later view events. It runs the
 * same library, initialisation and id checks as the other adapters, but without an Activity check,
 * and stores the InMobiNative after requesting it. On success the listener parses the SDK's custom
 * content into nativeContent, which supplies the main image; title, description, CTA text and icon
 * come from the InMobiNative itself. inflateView() reads these through the getters, reports the
 * bound view and tracks its impression. It also keeps a click listener on the view that asks the
 * SDK to report the click and open the landing page.
 */
package com.raldenex.inmobi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raldenex.ad.AdCallbackWrapper;
import com.raldenex.ad.BaseNativeAd;
import com.raldenex.ad.keys.NativeCustomContent;
import com.raldenex.ad.keys.NativeImageData;
import com.raldenex.ad.util.AdConfig;
import com.raldenex.ad.util.AdRequestTracker;
import com.raldenex.ad.util.AdUtils;
import com.raldenex.ad.util.ImageAwareFactory;
import com.raldenex.util.StringUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Native adapter: load() fetches the InMobiNative, and inflateView() fills a layout supplied by
 * the caller.
 */
public class NativeAdapter extends BaseNativeAd{

    private static final Logger LOG = LoggerFactory.getLogger("AdNativeInmobi");
    private InMobiNative nativeAd;
    /**
     * Created and filled only in onAdLoadSucceeded. It is null until then, so getMainImage()
     * returns null.
     */
    private NativeCustomContent nativeContent;
    /**
     * The wrapped callback from the latest load(), reused by inflateView() for the view-bound and
     * impression notifications.
     */
    private com.raldenex.ad.AdCallback<BaseNativeAd> callback;

    @Override
    public View inflateView(Context context, com.raldenex.ad.view.NativeViewFactory nativeViewFactory, ViewGroup container) {
        // Returns null in three cases: no stored ad, a factory that gives no binder, or a binder
        // without a root ad view.
        if(nativeAd == null)return null;
        com.raldenex.ad.view.NativeViewBinder binder = nativeViewFactory.createBinder(container);
        if(binder == null)return null;
        View view =binder.getAdView();
        if(view == null)return null;
        View iconView = binder.getIconView();
        if(iconView != null){
            loadIcon(getIconUrl(),iconView);
        }

        // The title, description, CTA, sponsor and subtitle views must be TextViews, since each is
        // cast before use; any of them may be absent.
        TextView titleView = (TextView) binder.getTitleView();
        if(titleView != null){
            titleView.setText(getTitle());
        }

        TextView descriptionView = (TextView) binder.getDescriptionView();
        if(descriptionView != null){
            descriptionView.setText(getDescription());
        }

        TextView ctaView = (TextView) binder.getCallToActionView();
        if(ctaView != null){
            ctaView.setText(getCtaText());
        }

        TextView adLabelView = (TextView) binder.getSponsorView();
        if(adLabelView != null){
            adLabelView.setText(getAdLabel());
        }

        // getAdvertiser(), getAdLabel() and getRating() always return null here. The subtitle and
        // sponsor texts are therefore set to null, and setRating receives null.
        TextView advertiserView = (TextView) binder.getSubtitleView();
        if(advertiserView != null){
            advertiserView.setText(getAdvertiser());
        }

        if(binder.getRatingView() != null){
            binder.setRating(getRating());
        }

        // The main image is loaded only into an ImageView. The view is made visible even when
        // there is no image URL and loadIcon returns without loading.
        View imageView = binder.getMediaView();
        if(imageView instanceof ImageView){
            loadIcon(getMainImage(),imageView);
            imageView.setVisibility(View.VISIBLE);
        }

        // The view-bound notification goes out before impression tracking starts.
        AdUtils.notifyViewBound(dispatcher, callback,NativeAdapter.this);

        // Impressions are always tracked as shown-on-load here. The attach listener keeps the
        // click handler in step with the view's window attachment.
        AdUtils.trackImpression(LOG, dispatcher, view,NativeAdapter.this, callback,true, new View.OnAttachStateChangeListener() {


            // Detaching removes the click listener, so a detached view no longer opens the landing
            // page; attaching it again binds the listener again.
            @Override
            public void onViewDetachedFromWindow(View v) {
                clearClickListener(v);
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                bindClickListener(v);
            }
        });
        // Bound directly here as well, so the returned view responds to clicks without waiting for
        // an attach event.
        bindClickListener(view);
        return view;
    }

    @Override
    public void destroy() {
        LOG.debug("destroy:"+nativeAd);
        // Releases the SDK object only if a load got far enough to create it.
        if(nativeAd!=null){
            nativeAd.destroy();
        }
    }

    @Override
    public void load(Context context, final Map<String, Object> inputs, final com.raldenex.ad.AdCallback<BaseNativeAd> callback) {
        this.adInfo = AdUtils.getAdInfo(inputs);
        AdRequestTracker tracker = new AdRequestTracker();
        AdConfig adConfig= AdUtils.getAdConfig(inputs);
        final com.raldenex.ad.AdCallback<BaseNativeAd> callbackWrapper = new AdCallbackWrapper<>(tracker,adConfig,callback);
        tracker.setup(this,AdUtils.getTimeout(inputs),callbackWrapper, LOG);
        // Stored before the checks, so inflateView() has the wrapper even if load fails early.
        this.callback = callbackWrapper;
        if(!AdUtils.isLibraryAvailable()){
            LOG.debug("onFailed library not exist");
            AdUtils.notifyFailed(dispatcher,callbackWrapper,this,6,"library not exist","library not exist");
            return;
        }
        // Native placements use their own id key, read by getNativeAdId instead of getAdId.
        String id = AdUtils.getNativeAdId(inputs);
        boolean isInited = InMobiManager.isInitialized();
        if(!isInited){
            LOG.debug("InmobiNotInited");
            AdUtils.notifyFailed(dispatcher,callbackWrapper,this,2,"Inmobi not inited!",null);
            return;
        }
        // An id that Long.parseLong rejects, or a negative one, yields a negative value here and
        // fails the load.
        long adId = InMobiManager.parseAdId(id);
        if (adId < 0) {
            LOG.debug("adId error:" + id);
            AdUtils.notifyFailed(dispatcher,callbackWrapper,this,2,"adid error:" + id,null);
            return;
        }

        InMobiNative imn = new InMobiNative(context, adId, new InMobiNative.NativeAdListener() {

            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative) {
                LOG.debug("onAdLoadSucceeded");
                try {
                    // nativeContent is assigned before parsing. If parse throws, the error is
                    // logged, nativeContent keeps whatever parse had set, and onLoaded still
                    // fires.
                    NativeAdapter.this.nativeContent = new NativeCustomContent();
                    NativeAdapter.this.nativeContent.parse(inMobiNative.getCustomAdContent());
                }catch (Exception e){
                    LOG.error("onAdLoadSucceeded",e);
                }
                callbackWrapper.onLoaded(NativeAdapter.this);
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                LOG.debug("onAdLoadFailed:"+inMobiAdRequestStatus.getStatusCode()+": "+inMobiAdRequestStatus.getMessage());
                // Unlike the banner and interstitial adapters, this passes only the status message
                // and not the status object.
                callbackWrapper.onFailed(NativeAdapter.this,1,inMobiAdRequestStatus.getMessage(),null);
            }

            @Override
            public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                LOG.debug("onAdClicked");
                callbackWrapper.onClicked(NativeAdapter.this);

            }

            @Override
            public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
                LOG.debug("onAdImpressed");
                // The SDK's impression event is reported to the wrapper as shown.
                callbackWrapper.onShown(NativeAdapter.this);
            }

            // The full-screen, media and status-change events below are only logged.
            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
                LOG.debug("onAdFullScreenWillDisplay");
            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                LOG.debug("onAdFullScreenDisplayed");

            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                LOG.debug("onAdFullScreenDismissed");

            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
                LOG.debug("onUserWillLeaveApplication");
                callbackWrapper.onLeave(NativeAdapter.this);

            }

            @Override
            public void onMediaPlaybackComplete(@NonNull InMobiNative inMobiNative) {
                LOG.debug("onMediaPlaybackComplete");

            }

            @Override
            public void onUserSkippedMedia(@NonNull InMobiNative inMobiNative) {
                LOG.debug("onUserSkippedMedia");

            }

            @Override
            public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {
                LOG.debug("onAdStatusChanged");

            }
        });
        LOG.debug("load adId:"+id);
        imn.load();
        callbackWrapper.onLoad(this);
        tracker.start();
        // Assigned after load(), onLoad and tracker.start(), so the getters and inflateView() see
        // null until this line runs.
        nativeAd = imn;
    }

    /**
     * Replaces any existing click listener on v. A click does nothing while nativeAd is null.
     */
    public void bindClickListener(View v){
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nativeAd != null) {
                    nativeAd.reportAdClickAndOpenLandingPage();
                }
            }
        });
    }

    public void loadIcon(Object icon,View iconView){
        // A NativeImageData or a String URL is loaded when the URL is non-empty. Anything else,
        // including null, is ignored.
        if(icon instanceof String)icon = new NativeImageData((String) icon);
        if(!(icon instanceof NativeImageData))return;
        String url = ((NativeImageData)icon).getUrl();
        if(StringUtils.isEmpty(url))return;
        // ImageLoader's shared instance fetches the URL and displays it through the wrapper that
        // ImageAwareFactory builds for the view.
        ImageLoader.getInstance().displayImage(url, ImageAwareFactory.create(iconView));
    }

    /**
     * Comes from the parsed custom content rather than from the InMobiNative, and is null until a
     * load succeeds.
     */
    public Object getMainImage(){
        if(nativeContent==null)return null;
        return nativeContent.getMainImage();
    }

    public void clearClickListener(View view){
        view.setOnClickListener(null);
    }

    /**
     * Returned as Object so it can go straight to loadIcon, which wraps a String URL into
     * NativeImageData.
     */
    public Object getIconUrl(){
        if(nativeAd!=null){
            return nativeAd.getAdIconUrl();
        }
        return null;
    }

    /**
     * Each of these getters returns null while no InMobiNative has been stored.
     */
    public String getCtaText(){
        if(nativeAd!=null){
            return nativeAd.getAdCtaText();
        }
        return null;
    }

    public String getTitle(){
        if(nativeAd!=null){
            return nativeAd.getAdTitle();
        }
        return null;
    }

    public String getDescription(){
        if(nativeAd!=null){
            return nativeAd.getAdDescription();
        }
        return null;
    }

    /**
     * These three have no source in this adapter and always return null.
     */
    public String getAdvertiser(){
        return null;
    }

    public Double getRating(){
        return null;
    }

    public String getAdLabel(){
        return null;
    }

}
