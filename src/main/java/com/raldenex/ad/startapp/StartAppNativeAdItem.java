/*
 * Wraps one StartApp native ad so the program can fill its own layout with it. An item either
 * loads its own ad (public constructor, then load) or wraps details that a list request already
 * received. In the second case, load only wires up callbacks and returns. inflateView copies the
 * ad's fields into a NativeViewBinder's views, reports binding, sets up impression tracking and
 * attaches a click listener. Impressions and clicks go to the SDK through the details object,
 * using the stored application context.
 */
package com.raldenex.ad.startapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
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

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * StartApp 原生广告Item
 */
public class StartAppNativeAdItem extends BaseNativeAd {

	/**
	 * Used for the standalone path: context, nativeAd and details stay null until load and its
	 * onReceiveAd fill them.
	 */
	public StartAppNativeAdItem() {
		super();
		this.external = false;
	}

	// 外部依赖
	private final boolean external;
	private Context context;
	private StartAppNativeAd nativeAd;
	private NativeAdDetails details;

	/**
	 * 外部已加载，用于在列表中使用
	 */
	protected StartAppNativeAdItem(Context context, Map<String, Object> data, StartAppNativeAd nativeAd, NativeAdDetails details) {
		super();
		// Details are required here because load skips its own request whenever details is already
		// set, so a list item without details would never get any.
		if (details == null) {
			throw new IllegalArgumentException("null");
		}
		this.context = context.getApplicationContext();
		this.adInfo = AdUtils.getAdInfo(data);
		this.readOptions(data);
		this.nativeAd = nativeAd;
		this.details = details;
		this.external = true;
	}

	private static final Logger log = LoggerFactory.getLogger("AdNativeStartapp");

	// 设定
	private boolean trackImpressions = true;
	private boolean clickEnabled = true;

	private void readOptions(Map<String, Object> data) {
	}

	// 数据
	private AdCallback<BaseNativeAd> listener;
	public void bindClickListener(View adView) {
		adView.setOnClickListener(clickListener);
	}

	/**
	 * Only String URLs are loaded; null or any other type leaves the view unchanged.
	 */
	public void loadImage(Object url, View imageView) {
		if (url instanceof String) {
			String srcUrl = (String)url;
			ImageLoader.getInstance().displayImage(srcUrl, ImageAwareFactory.create(imageView));
		}
	}

	@Override
	public void destroy() {
		log.debug("destroy:" + details + " external:" + external);
	}

	@Override
	public void load(Context context, Map<String, Object> data,
			final AdCallback<BaseNativeAd> callback) {
		this.context = context.getApplicationContext();
		this.adInfo = AdUtils.getAdInfo(data);
		final AdRequestTracker tracker = new AdRequestTracker();
		AdConfig config = AdUtils.getAdConfig(data);
		final AdCallback<BaseNativeAd> wrapper = new AdCallbackWrapper(tracker, config, callback);
		tracker.setup(this, AdUtils.getTimeout(data), wrapper, log);
		// listener is set before the early returns below. A list item whose load stops at the
		// details check therefore still has a listener for inflateView and click events.
		this.listener = wrapper;
		this.readOptions(data);
		if (!StartAppHelper.isInited()) {
			log.debug("onFailed not inited!");
			AdUtils.notifyFailed(dispatcher, wrapper, this, 4, "not inited", "not inited");
			return;
		}
		// Items made by the list constructor already hold details, so they return here without
		// calling onLoad, starting the tracker or requesting an ad.
		if (details != null) {
			return;
		}
		final StartAppNativeAd nativeAd = new StartAppNativeAd(context);
		log.debug("loadAd");
		// One ad is requested, and the SDK does not download bitmaps; images are fetched later by
		// loadImage from the URLs.
		NativeAdPreferences preferences = new NativeAdPreferences()
		.setAdsNumber(1)
		.setAutoBitmapDownload(false)
		.setPrimaryImageSize(4)
		.setSecondaryImageSize(2);
		nativeAd.loadAd(preferences, new AdEventListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				// Only the first entry is used even if the SDK returned more. An empty or null
				// list is reported as NoFill with code 1.
				List<NativeAdDetails> nativeAdDetailsList = nativeAd.getNativeAds();
				if (nativeAdDetailsList != null && nativeAdDetailsList.size() > 0) {
					log.debug("onReceiveAd");
					details = nativeAdDetailsList.get(0);
					wrapper.onLoaded(StartAppNativeAdItem.this);
				} else {
					log.debug("onReceiveAdError:NoFill");
					wrapper.onFailed(StartAppNativeAdItem.this, 1, "NoFill", "NoFill");
					return;
				}
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
				log.debug("onFailedToReceiveAd");
				wrapper.onFailed(StartAppNativeAdItem.this, 1, "fail", "fail");
			}

		});
		wrapper.onLoad(this); // 开始广告请求
		tracker.start();
		this.nativeAd = nativeAd;
	}

	@Override
	public AdInfo getAdInfo() {
		return this.adInfo; // 广告配置信息
	}

	// 媒体

	public Object getImageUrl() {
		return details != null ? details.getImageUrl() : null;
	}

	public Object getSecondaryImageUrl() {
		return details != null ? details.getSecondaryImageUrl() : null;
	}

	// 属性

	public String getTitle() {
		return details != null ? details.getTitle() : null;
	}

	public String getBody() {
		return details != null ? details.getDescription() : null;
	}

	/**
	 * Returns null when no ad is loaded. Otherwise a non-empty configured CTA text wins: adInfo
	 * text "Play" gives "Play". With no text, the result is "Install" if isApp() is true and "Go"
	 * in every other case.
	 */
	public String getCta() {
		String cta = null;
		if (details != null) {
			if (adInfo != null) {
				cta = adInfo.getCtaText();
			}
			if (StringUtils.isEmpty(cta)) {
				if (Boolean.TRUE.equals(details.isApp())) {
					cta = "Install"; // 安装
				} else {
					cta = "Go"; // 去看看
				}
			}
		}
		return cta;
	}

	public Double getRating() {
		return details != null ? Double.valueOf(details.getRating()) : null;
	}

	public String getSocial() {
		return null;
	}

	public String getPrice() {
		return null;
	}

	// 视图样式

	@Override
	public View inflateView(Context context, NativeViewFactory viewFactory, ViewGroup parentView) {
		NativeAdDetails details = this.details;
		// Each null check here returns null before anything is bound or reported, so
		// notifyViewBound and tracking happen only for a complete view.
		if (details == null) {
			return null;
		}
		NativeViewBinder nativeView = viewFactory.createBinder(parentView);
		if (nativeView == null) {
			return null;
		}
		View adView = nativeView.getAdView();
		if (adView == null) {
			return null;
		}

		// 绑定组件

		// 次要资源
		View secondaryImageView = nativeView.getIconView();
		if (secondaryImageView != null) {
			loadImage(getSecondaryImageUrl(), secondaryImageView);
		}

		TextView titleView = (TextView)nativeView.getTitleView();
		if (titleView != null) {
			titleView.setText(getTitle());
		}

		TextView bodyView = (TextView)nativeView.getDescriptionView();
		if (bodyView != null) {
			bodyView.setText(getBody());
		}

		TextView ctaView = (TextView)nativeView.getCallToActionView();
		if (ctaView != null) {
			ctaView.setText(getCta());
		}

		// The social and price getters return null, so these views get empty text rather than
		// keeping stale content.
		TextView socialView = (TextView)nativeView.getSponsorView();
		if (socialView != null) {
			socialView.setText(getSocial());
		}

		TextView priceView = (TextView)nativeView.getSubtitleView();
		if (priceView != null) {
			priceView.setText(getPrice());
		}

		if (nativeView.getRatingView() != null) {
			nativeView.setRating(getRating());
		}

		// 主要资源
		View mainView = nativeView.getMediaView();
		// The main image is loaded only into an ImageView media slot, which is then made visible;
		// other media views are left untouched.
		if (mainView instanceof ImageView) {
			loadImage(getImageUrl(), mainView);
			mainView.setVisibility(View.VISIBLE);
		}

		// The bind notice goes out before impression tracking is set up. The attach listener
		// passed in sends the SDK impression and calls onImpression, while detach does nothing.
		AdUtils.notifyViewBound(dispatcher, listener, this);
		AdUtils.trackImpression(log, dispatcher, adView, this, listener, trackImpressions, new View.OnAttachStateChangeListener() {
			
			@Override
			public void onViewDetachedFromWindow(View v) {
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
				StartAppNativeAdItem.this.details.sendImpression(StartAppNativeAdItem.this.context);
				log.debug("sendImpression");
				listener.onImpression(StartAppNativeAdItem.this); // 视图已显示
			}
			
		});

		// 处理点击事件
		bindClickListener(adView);

		return adView;
	}

	final View.OnClickListener clickListener = new View.OnClickListener() { // 监听点击

		@Override
		public void onClick(View v) {
			// nativeAd must also be set. For a standalone item it is assigned at the end of load;
			// for a list item it comes from the constructor.
			if (nativeAd != null && details != null) {
				details.sendClick(context);
				log.debug("sendClick");
				listener.onClicked(StartAppNativeAdItem.this);
			}
		}

	};

}
