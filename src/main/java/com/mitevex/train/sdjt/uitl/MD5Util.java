/*
 * Computes lowercase hex MD5 digests, used for cache file names and the watch-info string.
 */
package com.mitevex.train.sdjt.uitl;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {

    static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
            // Signum 1 keeps the digest positive, and %032x pads to 32 digits because BigInteger
            // drops leading zeros.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // 观看信息：时间_视频vid_md5(班级id + vid + 时间)，服务端据此校验
    public static String getWatchInfo(String bussId, String vid, long time) {
        return time + "_" + vid + "_" + md5(bussId + vid + time);
    }
}
