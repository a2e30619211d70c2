package com.game.mmcj.cn.honor;

import com.raldatro.ads.StringFogImpl;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class StringFog {

    private static final StringFogImpl IMPL = new StringFogImpl();

    /**
     * XORs the data in place with the repeating key.
     *
     * @param data encode bytes data
     * @param key  decode bytes key
     * @return decoded string
     */
    public static String decrypt(byte[] data, byte[] key) {
        Objects.requireNonNull(IMPL);
        int dataLength = data.length;
        int keyLength = key.length;
        int i = 0;
        int j = 0;
        while (i < dataLength) {
            if (j >= keyLength) {
                j = 0;
            }
            data[i] ^= key[j];
            i++;
            j++;
        }
        return new String(data, StandardCharsets.UTF_8);
    }

}
