package com.raldenex.ad;

/**
 * An ad that is only a URL to open.
 */
public abstract class BaseUrlAd extends BaseAd<BaseUrlAd> {
}
