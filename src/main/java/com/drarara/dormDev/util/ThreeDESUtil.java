/*
 * Encrypts text to Base64 and decrypts it back with Triple DES, building a fresh cipher from a
 * string key on every call.
 */
package com.drarara.dormDev.util;

import cn.hutool.crypto.symmetric.SymmetricAlgorithm;
import cn.hutool.crypto.symmetric.SymmetricCrypto;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 3DES(DESede/ECB/PKCS5Padding) 加解密，密文为 Base64
 */
public class ThreeDESUtil {

	private static SymmetricCrypto crypto(String key) {
		// The UTF-8 key bytes are zero-padded or truncated to exactly 24 bytes, so a 10-byte key
		// gets 14 trailing zero bytes.
		byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
		return new SymmetricCrypto(SymmetricAlgorithm.DESede, k);
	}

	public static String encryptMode(String key, String data) {
		return crypto(key).encryptBase64(data, StandardCharsets.UTF_8);
	}

	public static String decryptMode(String key, String data) {
		return crypto(key).decryptStr(data, StandardCharsets.UTF_8);
	}

}
