package com.raldenex.ad.util;

/**
 * The app's settings for one ad request, handed to its AdCallbackWrapper. No setting is read yet.
 */
public class AdConfig {
}
