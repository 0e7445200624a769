/*
 * Turns strings into Base64 ciphertext and back using triple DES (DESede) in CBC mode with PKCS5
 * padding, with UTF-8 for the plaintext. Both methods obtain the key and IV from the two static
 * strings through AesUtil.decode on every call and build a new Cipher each time, so no cipher
 * state is shared between calls. Output of encode decodes correctly only while those strings stay
 * the same.
 */
package com.evdevex.community.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.encryption.aes.AesUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

@SuppressLint("TrulyRandom")
public final class TripleDesUtil {
    // Key and IV are stored AES-encrypted and decrypted before use
    private static String desKey = "fe8957e0a7cb09a8f12c57f937d77d01649e8af62d41759e325661a6b3036862d08395e8eca305a9cc8169e7451ae5c4";
    /**
     * The decoded IV must yield exactly 8 bytes, the DES block size, or cipher.init throws
     * InvalidAlgorithmParameterException.
     */
    private static String desIv = "e434891024321e230e9a55815f08e501";

    /**
     * 解码
     */
    public static String decode(final String ecryString)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        String keyStr = AesUtil.decode(desKey);
        String ivStr = AesUtil.decode(desIv);

        // DESedeKeySpec uses the first 24 bytes and throws InvalidKeyException if there are fewer.
        // getBytes() uses the platform charset, which is UTF-8 on Android.
        DESedeKeySpec spec = new DESedeKeySpec(keyStr.getBytes());
        SecretKeyFactory keyfactoty = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyfactoty.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(ivStr.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
        // Malformed Base64 throws IllegalArgumentException here. Ciphertext made with another key
        // usually fails with BadPaddingException.
        byte[] dresults = cipher.doFinal(Base64.decode(ecryString,
                Base64.DEFAULT));
        return new String(dresults, "utf-8");
    }

    /**
     * 加密
     */
    public static String encode(final String planString)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        String keyStr = AesUtil.decode(desKey);
        String ivStr = AesUtil.decode(desIv);
        DESedeKeySpec spec = new DESedeKeySpec(keyStr.getBytes());
        SecretKeyFactory keyfactoty = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyfactoty.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(ivStr.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        // Padding always adds 1 to 8 bytes: the 5-byte "hello" becomes 8 bytes, and an 8-byte
        // input becomes 16.
        byte[] ciphertext = cipher
                .doFinal(planString.getBytes("utf-8"));
        // Base64.DEFAULT wraps lines at 76 characters and appends a newline, and decode accepts
        // this form.
        return Base64.encodeToString(ciphertext, Base64.DEFAULT);
    }


}
