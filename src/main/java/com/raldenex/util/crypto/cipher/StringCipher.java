package com.raldenex.util.crypto.cipher;

import com.raldenex.ad.keys.CipherKey;

/**
 * A string hidden with a key. This project decodes none: decrypt hands back the text it was given.
 */
public class StringCipher {
    private final String text;

    public StringCipher(String text, byte mode, short offset, CipherKey key) {
        this.text = text;
    }

    public String decrypt() {
        return text;
    }
}
