package com.raldenex.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raldenex.ad.keys.AdInfo;
import com.raldenex.ad.view.NativeViewFactory;

/**
 * A native ad, shown in a view that the app's NativeViewFactory makes.
 */
public abstract class BaseNativeAd extends BaseAd<BaseNativeAd> {
    public abstract View inflateView(Context context, NativeViewFactory factory, ViewGroup parent);

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
