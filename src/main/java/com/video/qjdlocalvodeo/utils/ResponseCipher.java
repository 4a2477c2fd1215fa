package com.video.qjdlocalvodeo.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the bodies of the signed hosts: Base64 of AES/CBC/PKCS5Padding, keyed by the MD5 of
 * the sign secret, with the secret's first 16 bytes as IV.
 */
public class ResponseCipher {

    /**
     * Returns the plain JSON. Bad input throws an IllegalStateException.
     */
    public String decrypt(String body) {
        try {
            byte[] secret = Sign.getInstance().getSign().getBytes(StandardCharsets.US_ASCII);
            byte[] key = MessageDigest.getInstance("MD5").digest(secret);
            byte[] iv = Arrays.copyOf(secret, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] plain = cipher.doFinal(Base64.decode(body.trim(), Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }
}
