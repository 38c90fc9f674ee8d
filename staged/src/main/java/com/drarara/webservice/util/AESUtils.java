package com.drarara.webservice.util;

import cn.hutool.crypto.SecureUtil;
import org.springblade.system.cache.SysCache;

import java.nio.charset.StandardCharsets;

/**
 * 接口返回内容 AES 加密，密钥取系统参数 WEBSERVICE_AES_KEY(16/24/32 位)
 */
public class AESUtils {

	public static final String AES_KEY_PARAM = "WEBSERVICE_AES_KEY";

	/**
	 * AES(ECB/PKCS5Padding) 加密后 Base64 输出
	 */
	public static String getEncryptStr(String content) {
		String key = SysCache.getParamByKey(AES_KEY_PARAM);
		return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).encryptBase64(content, StandardCharsets.UTF_8);
	}

}
