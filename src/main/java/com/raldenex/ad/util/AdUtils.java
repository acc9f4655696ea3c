package com.raldenex.ad.util;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.raldenex.ad.AdCallback;
import com.raldenex.ad.keys.AdInfo;

import java.util.Map;

import org.slf4j.Logger;

/**
 * Reads the load extras, and delivers an ad's events through its dispatcher.
 */
public class AdUtils {
    /** The AdInfo that describes the ad. */
    public static final String KEY_AD_INFO = "adInfo";
    /** The AdConfig of the request. */
    public static final String KEY_AD_CONFIG = "adConfig";
    /** How long a request may take, in milliseconds (a Number). */
    public static final String KEY_TIMEOUT = "timeout";
    /** The full-screen mode, a value of AdModeType (a Number). */
    public static final String KEY_AD_MODE = "adMode";
    /** The network's ad id. */
    public static final String KEY_AD_ID = "adId";
    /** The network's native ad id. */
    public static final String KEY_NATIVE_AD_ID = "nativeAdId";
    /** The banner size, as "320x50". */
    public static final String KEY_AD_SIZE = "adSize";
    /** Whether the impression is tracked when the view is shown (a Boolean, true by default). */
    public static final String KEY_SHOW_ON_LOAD = "showOnLoad";

    public static AdInfo getAdInfo(Map<String, Object> extras) {
        return (AdInfo) extras.get(KEY_AD_INFO);
    }

    public static AdConfig getAdConfig(Map<String, Object> extras) {
        return (AdConfig) extras.get(KEY_AD_CONFIG);
    }

    public static long getTimeout(Map<String, Object> extras) {
        Object timeout = extras.get(KEY_TIMEOUT);
        return timeout instanceof Number ? ((Number) timeout).longValue() : 0;
    }

    public static int getAdMode(Map<String, Object> extras) {
        Object mode = extras.get(KEY_AD_MODE);
        return mode instanceof Number ? ((Number) mode).intValue() : 0;
    }

    public static String getAdId(Map<String, Object> extras) {
        return asString(extras.get(KEY_AD_ID));
    }

    public static String getNativeAdId(Map<String, Object> extras) {
        return asString(extras.get(KEY_NATIVE_AD_ID));
    }

    public static String getAdSize(Map<String, Object> extras) {
        return asString(extras.get(KEY_AD_SIZE));
    }

    public static boolean isShowOnLoad(Map<String, Object> extras) {
        return !Boolean.FALSE.equals(extras.get(KEY_SHOW_ON_LOAD));
    }

    private static String asString(Object value) {
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * "320x50" gives (320, 50); anything else gives null.
     */
    public static Point parsePoint(String size) {
        try {
            String[] parts = size.split("x");
            return new Point(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether the InMobi SDK's classes can be loaded.
     */
    public static boolean isLibraryAvailable() {
        try {
            Class.forName("com.inmobi.sdk.InMobiSdk");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Runs the event on the dispatcher's thread: at once when already there, else posted.
     */
    private static void deliver(Handler dispatcher, Runnable event) {
        if (Looper.myLooper() == dispatcher.getLooper()) {
            event.run();
        } else {
            dispatcher.post(event);
        }
    }

    public static <T> void notifyFailed(Handler dispatcher, final AdCallback<T> callback, final T ad,
            final int code, final String msg, final Object response) {
        deliver(dispatcher, new Runnable() {
            @Override
            public void run() {
                callback.onFailed(ad, code, msg, response);
            }
        });
    }

    public static <T> void notifyLoaded(Handler dispatcher, final AdCallback<T> callback, final T ad) {
        deliver(dispatcher, new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(ad);
            }
        });
    }

    public static <T> void notifyShown(Handler dispatcher, final AdCallback<T> callback, final T ad) {
        deliver(dispatcher, new Runnable() {
            @Override
            public void run() {
                callback.onShown(ad);
            }
        });
    }

    public static <T> void notifyViewBound(Handler dispatcher, final AdCallback<T> callback, final T ad) {
        deliver(dispatcher, new Runnable() {
            @Override
            public void run() {
                callback.onBind(ad);
            }
        });
    }

    /**
     * When tracking is on, follows the view's attachment with the listener given, or, where none
     * is given, with one that reports onImpression on the first attach only.
     */
    public static <T> void trackImpression(final Logger log, Handler dispatcher, View view, final T ad,
            final AdCallback<T> callback, boolean track, View.OnAttachStateChangeListener listener) {
        if (!track) {
            return;
        }
        if (listener == null) {
            listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    log.debug("onImpression");
                    callback.onImpression(ad);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            };
        }
        view.addOnAttachStateChangeListener(listener);
    }
}
