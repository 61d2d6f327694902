package com.mitevex.train.sdjt.uitl;

/** Base64 as AESUtil uses it: encoding without line breaks, decoding that throws on bad input. */
public class Base64 {

    public static String encodeBytes(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String s) throws IllegalArgumentException {
        return java.util.Base64.getDecoder().decode(s);
    }
}
