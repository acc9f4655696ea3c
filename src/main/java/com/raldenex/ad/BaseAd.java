package com.raldenex.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.raldenex.ad.keys.AdInfo;

import java.util.Map;

/**
 * What every ad has: the AdInfo it was loaded with, and the dispatcher on the main looper that
 * delivers its events.
 *
 * @param <T> the ad type its callback is told about
 */
public abstract class BaseAd<T> {
    protected AdInfo adInfo;
    protected final Handler dispatcher = new Handler(Looper.getMainLooper());

    public abstract void destroy();

    public abstract void load(Context context, Map<String, Object> extras, AdCallback<T> callback);
}
