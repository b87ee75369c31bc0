package com.tapsdk.tapad.internal.o;

import android.util.Base64;

/**
 * Base64 text for the encrypted bytes, on one line.
 */
public class b {
    private static final b instance = new b();

    public static b b() {
        return instance;
    }

    public String a(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException on text that is not valid Base64.
     */
    public byte[] a(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
