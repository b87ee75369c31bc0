/*
 * Static helpers that run AES in CBC mode with PKCS5 padding, plus helpers that read an OkHttp
 * RequestBody into memory. Each cipher method builds its key from the bytes of vKey and takes the
 * first 16 of those bytes as the IV, so one key string fixes both. Encrypt results are turned into
 * a String with b.b().a. Decryption first turns its String back into bytes with the matching
 * b.b().a overload, so the two directions must keep using that same pair.
 */
package com.tapsdk.tapad.internal.o.f;

import com.tapsdk.tapad.internal.o.b;
import com.tapsdk.tapad.model.entities.TapAdReq;

import java.io.IOException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.RequestBody;

import okio.Buffer;

public class a {

    /**
     * The whole body is copied into an in-memory buffer by writeTo, and the buffer's stream is
     * then handed to TapAdReq.d.b.
     */
    public static TapAdReq.d a(RequestBody reqBody) throws IOException {
        Buffer buffer = new Buffer();
        reqBody.writeTo(buffer);
        return TapAdReq.d.b(buffer.inputStream());
    }

    public static String a(byte[] data, String vKey) throws Exception {
        // vKey's bytes in the platform default charset form the AES key, so their length must be
        // 16, 24 or 32; any other length makes init throw InvalidKeyException.
        SecretKeySpec key = new SecretKeySpec(vKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Encrypt and decrypt derive the same IV from vKey alone, so a caller only has to share
        // the key string.
        byte[] iv = Arrays.copyOfRange(vKey.getBytes(), 0, 16);
        IvParameterSpec spec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);
        byte[] encrypted = cipher.doFinal(data);
        // The ciphertext bytes become a String through b.b().a; the decrypting overload reverses
        // this step before running the cipher.
        return b.b().a(encrypted);
    }

    public static byte[] a(String data, String vKey) throws Exception {
        SecretKeySpec key = new SecretKeySpec(vKey.getBytes(), "AES");
        byte[] iv = Arrays.copyOfRange(vKey.getBytes(), 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec spec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, key, spec);
        // doFinal strips the PKCS5 padding and throws when the input length or padding is invalid
        // for this key.
        return cipher.doFinal(b.b().a(data));
    }

    public static String b(String data, String vKey) throws Exception {
        SecretKeySpec key = new SecretKeySpec(vKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = Arrays.copyOfRange(vKey.getBytes(), 0, 16);
        IvParameterSpec spec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);
        // The text is encoded with the platform default charset, so the receiver must decode the
        // plaintext with the same charset.
        byte[] encrypted = cipher.doFinal(data.getBytes());
        return b.b().a(encrypted);
    }

    public static String b(RequestBody reqBody) throws IOException {
        Buffer buffer = new Buffer();
        reqBody.writeTo(buffer);
        // The body is assumed to be UTF-8 text, and reading it empties the buffer.
        return buffer.readUtf8();
    }
}
