package com.raldenex.ad.view;

import android.view.ViewGroup;

/**
 * Made by the app: builds the views that show one native ad, and names each in a binder.
 */
public interface NativeViewFactory {
    NativeViewBinder createBinder(ViewGroup parent);
}
