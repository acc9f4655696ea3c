package com.raldenex.ad.keys;

/**
 * The key that AdKeys' strings are hidden with. This project decodes none of them, so it holds no
 * key.
 */
public class CipherKey {
    private static final CipherKey NONE = new CipherKey();

    public static CipherKey get() {
        return NONE;
    }
}
