package com.mitevex.train.sdjt.uitl;

/** Base64 as AESUtil uses it: encoding without line breaks, decoding that throws on bad input. */
public class Base64 {

    public static String encodeBytes(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String s) throws IllegalArgumentException {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
