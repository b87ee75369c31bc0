package com.tapsdk.tapad.internal.o;

/**
 * The strategy that turns an encrypted response body back into its plain bytes; the caller of
 * {@link d} hands it in.
 */
public interface a {
    /**
     * Returns the plain bytes for the body text. It may throw on text it cannot turn back; the
     * caller decides what that means.
     */
    byte[] a(String data) throws Exception;
}
