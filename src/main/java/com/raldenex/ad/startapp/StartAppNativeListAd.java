/*
 * Requests several StartApp native ads in one call and exposes each as a StartAppNativeAdItem. The
 * count comes from the ad info's limit. On success, every non-null NativeAdDetails becomes an item
 * built with the list's context, data and shared StartAppNativeAd, and the list is stored before
 * onLoaded fires. Each item's user events are forwarded to the list's own wrapper with the list as
 * the source, so callers see a single adapter.
 */
package com.raldenex.ad.startapp;

import android.content.Context;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.raldenex.ad.AdCallback;
import com.raldenex.ad.AdCallbackWrapper;
import com.raldenex.ad.BaseNativeAd;
import com.raldenex.ad.NativeAdListAdapter;
import com.raldenex.ad.util.AdConfig;
import com.raldenex.ad.util.AdRequestTracker;
import com.raldenex.ad.util.AdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * StartApp 原生广告列表
 */
public class StartAppNativeListAd extends NativeAdListAdapter {

	private static final Logger log = LoggerFactory.getLogger("AdNativeListStartapp");

	private com.startapp.android.publish.ads.nativead.StartAppNativeAd startAppNativeAd;

	/**
	 * Null until a request succeeds; it is not cleared on later loads or on destroy.
	 */
	private List<BaseNativeAd> nativeAds;

	@Override
	public List<BaseNativeAd> getNativeAds() {
		return nativeAds;
	}

	@Override
	public void destroy() {
		log.debug("destroy:" + startAppNativeAd);
	}

	@Override
	public void load(final Context context, Map<String, Object> data, AdCallback<NativeAdListAdapter> callback) {
		this.adInfo = AdUtils.getAdInfo(data);
		final AdRequestTracker tracker = new AdRequestTracker();
		AdConfig config = AdUtils.getAdConfig(data);
		final AdCallback<NativeAdListAdapter> wrapper = new AdCallbackWrapper(tracker, config, callback);
		tracker.setup(this, AdUtils.getTimeout(data), wrapper, log);
		if (!StartAppHelper.isInited()) {
			log.debug("onFailed not inited!");
			AdUtils.notifyFailed(dispatcher, wrapper, this, 4, "not inited", "not inited");
			return;
		}
		// limit is passed straight to setAdsNumber, so a limit of 3 becomes setAdsNumber(3).
		final int limit = AdUtils.getAdInfo(data).getLimit();
		final StartAppNativeAd nativeAd = new StartAppNativeAd(context);
		log.debug("loadAd limit:" + limit);
		NativeAdPreferences preferences = new NativeAdPreferences()
		.setAdsNumber(limit)
		.setAutoBitmapDownload(false)
		.setPrimaryImageSize(4)
		.setSecondaryImageSize(2);
		nativeAd.loadAd(preferences, new AdEventListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				List<NativeAdDetails> nativeAdDetailsList = nativeAd.getNativeAds();
				if (nativeAdDetailsList != null && nativeAdDetailsList.size() > 0) {
					List<BaseNativeAd> nativeAds = new ArrayList<BaseNativeAd>();
					// Null entries are skipped, so three details with one null yield two items. If
					// all are null the list is empty, but onLoaded still fires.
					for (int i=0; i<nativeAdDetailsList.size(); i++) {
						NativeAdDetails nativeAdDetails = nativeAdDetailsList.get(i);
						if (nativeAdDetails != null) {
							StartAppNativeAdItem nativeAd_ = new StartAppNativeAdItem(context, data, nativeAd, nativeAdDetails);
							// Since the item already has details, its load only builds its own
							// wrapper and listener and returns. onLoad, onLoaded and onFailed here
							// just log, while the other events are relayed to the list's wrapper.
							nativeAd_.load(context, data, new AdCallback<BaseNativeAd>() {

								// 列表中的原生广告

								@Override
								public void onLoad(BaseNativeAd item) {
									log.debug("onLoadInNativeList");
								}

								@Override
								public void onLoaded(BaseNativeAd item) {
									log.debug("onLoadedInNativeList");
								}

								@Override
								public void onBind(BaseNativeAd item) {
									log.debug("onBindInNativeList");
									wrapper.onBind(StartAppNativeListAd.this);
								}

								@Override
								public void onShown(BaseNativeAd item) {
									log.debug("onShownInNativeList");
									wrapper.onShown(StartAppNativeListAd.this);
								}

								@Override
								public void onImpression(BaseNativeAd item) {
									log.debug("onImpressionInNativeList");
									wrapper.onImpression(StartAppNativeListAd.this);
								}

								@Override
								public void onDismissed(BaseNativeAd item) {
									log.debug("onDismissedInNativeList");
									wrapper.onDismissed(StartAppNativeListAd.this);
								}

								@Override
								public void onClicked(BaseNativeAd item) {
									log.debug("onClickedInNativeList");
									wrapper.onClicked(StartAppNativeListAd.this);
								}

								@Override
								public void onLeave(BaseNativeAd item) {
									log.debug("oonLeaveInNativeList");
									wrapper.onLeave(StartAppNativeListAd.this);
								}

								@Override
								public void onFailed(BaseNativeAd item, int code,
										String msg, Object response) {
									log.debug("onFailedInNativeList code:" + code + " msg:" + msg + " err:" + response);
								}

							});
							nativeAds.add(nativeAd_);
						}
					}
					log.debug("onReceiveAd");
					// Stored before onLoaded so a callback can read getNativeAds immediately.
					StartAppNativeListAd.this.nativeAds = nativeAds;
					wrapper.onLoaded(StartAppNativeListAd.this);
				} else {
					log.debug("onReceiveAdError:NoFill");
					// An empty or null result is a NoFill failure with code 1, distinct from
					// onFailedToReceiveAd's "fail".
					wrapper.onFailed(StartAppNativeListAd.this, 1, "NoFill", "NoFill");
					return;
				}
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
				log.debug("onFailedToReceiveAd");
				wrapper.onFailed(StartAppNativeListAd.this, 1, "fail", "fail");
			}

		});
		// onLoad and tracker.start follow the loadAd call; the not-inited return above skips both.
		wrapper.onLoad(this); // 开始广告请求
		tracker.start();
		this.startAppNativeAd = nativeAd;
	}

}
