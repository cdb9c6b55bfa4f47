package com.startapp.sdk.bloom.codec;

import java.util.Base64;

/**
 * A bloom token is the Base64 text of a serialized bitset: big-endian longs, as toDataInput reads
 * them.
 */
public class TokenDecoder {

    /**
     * Throws IllegalArgumentException on text that is not Base64.
     */
    public byte[] decode(String token) {
        return Base64.getDecoder().decode(token);
    }
}
