package com.zeus.sdk.config.crypto;

/**
 * The cipher of the encoded developer and ad config files. It is kept out of this source on
 * purpose: decode refuses, so GameConfig runs as it does when no config can be read.
 */
public class ConfigCipher {

    /**
     * Every call throws, whatever data holds.
     */
    public static byte[] decode(byte[] data) {
        throw new UnsupportedOperationException("the config cipher is not part of this build");
    }
}
