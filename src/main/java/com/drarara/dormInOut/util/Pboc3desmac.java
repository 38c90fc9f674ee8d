/*
 * sign joins the parameters into key=value text in sorted key order. mac then runs a DES chain
 * over that text with the left key half and finishes with a decrypt using the right half and an
 * encrypt using the left.
 */
package com.drarara.dormInOut.util;

import cn.hutool.core.util.HexUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * PBOC 3DES MAC 签名：参数按名称排序拼成 k=v&k=v，补位 80 00..，以 16 字节密钥(32 位十六进制)计算 MAC，输出大写十六进制
 */
public class Pboc3desmac {

	public static String sign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
			// Null values and the sign entry itself are skipped, so a map that already holds its
			// signature yields the same MAC.
			if (e.getValue() == null || "sign".equals(e.getKey())) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		byte[] data = sb.toString().getBytes(StandardCharsets.UTF_8);
		// The false flag selects uppercase hex, and the 8-byte MAC gives 16 characters.
		return HexUtil.encodeHexStr(mac(HexUtil.decodeHex(key), data), false);
	}

	private static byte[] mac(byte[] key, byte[] data) {
		try {
			byte[] left = Arrays.copyOfRange(key, 0, 8);
			// With a key under 16 bytes the right half equals the left, so the final decrypt and
			// encrypt cancel and the result is single-DES.
			byte[] right = key.length >= 16 ? Arrays.copyOfRange(key, 8, 16) : left;
			// At least one byte is always added: 13 bytes pad to 16, and 16 bytes pad to 24 with a
			// full block of 0x80 followed by zeros.
			int len = (data.length / 8 + 1) * 8;
			byte[] padded = Arrays.copyOf(data, len);
			padded[data.length] = (byte) 0x80;
			Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
			des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(left, "DES"));
			// Starting from a zero block, each 8-byte chunk is XORed in and then encrypted, which
			// forms a CBC chain with a zero IV.
			byte[] block = new byte[8];
			for (int i = 0; i < len; i += 8) {
				for (int j = 0; j < 8; j++) {
					block[j] ^= padded[i + j];
				}
				block = des.doFinal(block);
			}
			Cipher dec = Cipher.getInstance("DES/ECB/NoPadding");
			dec.init(Cipher.DECRYPT_MODE, new SecretKeySpec(right, "DES"));
			block = dec.doFinal(block);
			return des.doFinal(block);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

}
