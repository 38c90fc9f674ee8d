/*
 * Signs text with an RSA private key and returns the signature in Base64.
 */
package com.drarara.accommodation.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * RSA签名工具
 */
public class RsaUtil {

	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * RSA签名
	 *
	 * @param content    待签名数据
	 * @param privateKey 私钥(PKCS8, Base64)
	 * @param charset    编码
	 * @return 签名值(Base64)
	 */
	public static String sign(String content, String privateKey, String charset) throws Exception {
		// The MIME decoder skips line breaks and other non-Base64 characters, so a PEM-style key
		// body split across lines still decodes.
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey));
		PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
		Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
		signature.initSign(priKey);
		// The charset decides which bytes are signed, so the signer and the verifier must use the
		// same one.
		signature.update(content.getBytes(charset));
		return Base64.getEncoder().encodeToString(signature.sign());
	}
}
