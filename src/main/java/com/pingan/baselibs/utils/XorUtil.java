/*
 * Applies a repeating-key XOR to a string's bytes or to a byte array. Running the same key over
 * the result again restores the input, so one call both encodes and decodes.
 */
package com.pingan.baselibs.utils;

/**
 * XorUtil
 * 对byte[]或String采用重复异或的方式加解码
 */
public class XorUtil {

    /**
     * 包装异或加解码函数， 加密解密同用一个函数
     *
     * @param text  原始数据
     * @param key   要异或的密钥
     * @return 加解密后的结果, null代表参数无效
     */
    public static byte[] xorString(String text, String key) {
        if (text == null || text.equals("") || key == null || key.equals(""))
            return null;
        // getBytes uses the platform default charset, so the string must be decoded with that same
        // charset to round-trip.
        byte[] bytebuffer = text.getBytes();
        char[] keyChars = key.toCharArray();

        int length = keyChars.length;

        for (int i = 0; i < bytebuffer.length; i++) {
            // The key cycles by index: with key "ab", bytes 0, 1 and 2 are XORed with 'a', 'b' and
            // 'a'. Each key char is truncated to its low 8 bits by the byte cast.
            bytebuffer[i] = (byte) (keyChars[i % length] ^ bytebuffer[i]);
        }

        return bytebuffer;
    }

    /**
     * @param byteArr 原始数据，在函数中会被修改
     * @param key 要异或的密钥
     * @return 加解密后的结果, null代表参数无效
     */
    public static byte[] xorBytes(byte[] byteArr, String key) {
        // Null or empty input or key gives null rather than an empty array.
        if (byteArr == null || byteArr.length == 0 || key == null || key.equals("")) {
            return null;
        }

        char[] keyChars = key.toCharArray();
        int length = keyChars.length;

        for (int i = 0; i < byteArr.length; i++) {
            byteArr[i] = (byte) (keyChars[i % length] ^ byteArr[i]);
        }

        // The caller's array is changed in place and the same array is returned.
        return byteArr;
    }

}
