/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, and carries the ciphertext
 * as Base64 text. The methods that take a key throw on failure. The one-argument wrappers use KEY
 * and print the error instead: decrypt then returns null and encrypt returns an empty string.
 * startEncrypt builds a query string of app version, platform, SDK level and current time in
 * milliseconds, then encrypts it the same way.
 */
package com.mitevex.train.sdjt.uitl;

import android.os.Build;

import com.mitevex.train.sdjt.MainApplication;
import com.mitevex.train.sdjt.application.AppConifg;

import java.math.BigInteger;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static final String KEY = "YOUR_AES_KEY_16B";
    public static final String KEY1 = "YOUR_AES_KEY1_16";
    public static final String KEY2 = "YOUR_AES_KEY2_16";
    private static final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";




    //解密，失败时返回 null
    public static String aesDecrypt(String str) {
        try {
            return aesDecrypt(str, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //加密
    public static String aesEncrypt(String str) {
        try {
            return aesEncrypt(str, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Signum 1 reads the bytes as an unsigned magnitude, so leading zero bytes drop out: {0x00,
     * 0x0F} in radix 16 gives "f".
     */
    public static String binary(byte[] bytes, int radix){
        return new BigInteger(1, bytes).toString(radix);// 这里的1代表正数
    }

    //base 64 encode
    public static String base64Encode(byte[] bytes){
        return Base64.encodeBytes(bytes);
    }

    //base 64 decode
    public static byte[] base64Decode(String base64Code) throws Exception{
        return Base64.decode(base64Code);
    }

    /**
     * The key's default-charset bytes become the AES key, so there must be 16, 24 or 32 of them or
     * init throws. PKCS5 pads to the next 16-byte block, so 5 bytes of UTF-8 give 16 bytes of
     * ciphertext and exactly 16 give 32.
     */
    public static byte[] aesEncryptToBytes(String content, String encryptKey) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encryptKey.getBytes(), "AES"));

        return cipher.doFinal(content.getBytes("utf-8"));
    }

    public static String aesEncrypt(String content, String encryptKey) throws Exception {
        return base64Encode(aesEncryptToBytes(content, encryptKey));
    }

    public static String aesDecryptByBytes(byte[] encryptBytes, String decryptKey) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decryptKey.getBytes(), "AES"));
        byte[] decryptBytes = cipher.doFinal(encryptBytes);

        // Decodes with the platform default charset, which is UTF-8 on Android and so matches the
        // UTF-8 used when encrypting.
        return new String(decryptBytes);
    }

    public static String aesDecrypt(String encryptStr, String decryptKey) throws Exception {
        return aesDecryptByBytes(base64Decode(encryptStr), decryptKey);
    }

    //加密版本、平台和时间戳参数
    public static String startEncrypt() {
        String str = "";
        String param = "version=" + AppConifg.getVersionName(MainApplication.getInstance()) +
                "&platform=android&osversion=" + Build.VERSION.SDK_INT +
                "&time=" + new Date().getTime();
        try {
            str = aesEncrypt(param, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
