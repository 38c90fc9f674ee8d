/*
 * Encrypts response text with the framework's AesUtil and returns it as Base64.
 */
package com.drarara.webservice.util;

import org.springblade.core.tool.utils.AesUtil;
import org.springblade.core.tool.utils.SpringUtil;

/**
 * 接口返回内容加密：框架 AesUtil，密钥为设置 blade.api.crypto.aes-key(与接口报文加密相同)
 */
public class AESUtils {

	public static final String AES_KEY_SETTING = "blade.api.crypto.aes-key";

	/**
	 * AES 加密后 Base64 输出
	 */
	public static String getEncryptStr(String content) {
		// The key is read from the Spring Environment on every call, so the application context
		// must be started first.
		String key = SpringUtil.getContext().getEnvironment().getProperty(AES_KEY_SETTING);
		return AesUtil.encryptToBase64(content, key);
	}

}
