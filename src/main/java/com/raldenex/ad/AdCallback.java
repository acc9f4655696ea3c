package com.raldenex.ad;

/**
 * The events of one ad, from the request on.
 */
public interface AdCallback<T> {
    void onLoad(T ad);

    void onLoaded(T ad);

    void onBind(T ad);

    void onShown(T ad);

    void onImpression(T ad);

    void onDismissed(T ad);

    void onClicked(T ad);

    void onLeave(T ad);

    void onFailed(T ad, int code, String msg, Object response);
}
