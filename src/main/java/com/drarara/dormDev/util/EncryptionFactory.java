/*
 * Picks a cipher by integer algorithm code and applies it to the given key and data. Code 1 goes
 * to ThreeDESUtil, and every other code, including 2 and 3, returns null without touching the
 * data.
 */
package com.drarara.dormDev.util;

public class EncryptionFactory {
    /**
     * 解密，未支持的算法类型返回null
     *
     * @param secretalgorithm 加密算法类型
     * @param key             key
     * @param data            待解密内容
     * @return String
     */
    public static String tDecryptDES(Integer secretalgorithm, String key, String data) {
        // Switching on a null Integer unboxes it and throws NullPointerException.
        switch (secretalgorithm) {
            case (1):
                return ThreeDESUtil.decryptMode(key, data);
            case (2):
                return null;
            case (3):
                return null;
            default:
                return null;
        }
    }

    public static String tEncryptDES(Integer secretalgorithm, String key, String data) {
        switch (secretalgorithm) {
            case (1):
                return ThreeDESUtil.encryptMode(key, data);
            case (2):
                return null;
            case (3):
                return null;
            default:
                return null;
        }
    }
}
