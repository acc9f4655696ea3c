package com.raldenex.ad;

/**
 * A full-screen ad: loaded first, then shown.
 */
public abstract class AdAdapter extends BaseAd<AdAdapter> {
    public abstract void show();
}
