/*
 * Keeps a sent ad request as the whole byte array drained from a stream, and hands out copies so
 * the stored bytes cannot be changed through a returned array.
 */
package com.tapsdk.tapad.model.entities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TapAdReq {

    /**
     * An ad request as it was sent: its serialized bytes, read whole.
     */
    public static class d {
        private final byte[] data;

        private d(byte[] data) {
            this.data = data;
        }

        /**
         * Reads 1024-byte chunks until read returns -1; the stream is left open.
         */
        public static d b(InputStream input) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return new d(out.toByteArray());
        }

        public byte[] toByteArray() {
            return data.clone();
        }
    }
}
