package com.video.qjdlocalvodeo.utils;

/**
 * Holds the secret that signs requests and keys the response cipher.
 */
public class Sign {
    /**
     * ASCII and at least 16 characters long, since its first 16 bytes are the cipher's IV.
     */
    private static final String SECRET = "qjdlocalvodeo-sign-secret-2024";
    private static final Sign instance = new Sign();

    private Sign() {
    }

    public static Sign getInstance() {
        return instance;
    }

    public String getSign() {
        return SECRET;
    }
}
