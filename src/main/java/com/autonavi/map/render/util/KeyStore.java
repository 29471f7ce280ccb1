package com.autonavi.map.render.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * The engine's session key and the key blocks it asks for: block i is the SHA-256 digest of the
 * key and i, so the same key always gives the same blocks.
 */
public class KeyStore {
    private final String key;

    public KeyStore() {
        byte[] seed = new byte[16];
        new SecureRandom().nextBytes(seed);
        StringBuilder hex = new StringBuilder();
        for (byte b : seed) {
            hex.append(String.format("%02x", b));
        }
        this.key = hex.toString();
    }

    public String getKey() {
        return key;
    }

    public byte[] readBlock(int index) {
        try {
            return MessageDigest.getInstance("SHA-256").digest((key + ":" + index).getBytes(Charset.forName("utf-8")));
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] readBlocks(int[] indexes) {
        if (indexes == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int index : indexes) {
            byte[] block = readBlock(index);
            out.write(block, 0, block.length);
        }
        return out.toByteArray();
    }
}
