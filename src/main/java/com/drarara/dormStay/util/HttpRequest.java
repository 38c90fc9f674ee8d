/*
 * Sends a form-encoded POST through hutool's HttpUtil and returns the response body as a String.
 */
package com.drarara.dormStay.util;

import cn.hutool.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP 请求工具
 */
public class HttpRequest {

	/**
	 * 以表单方式 POST 请求，返回响应内容
	 */
	public static String sendHttpRequestForm(String url, Map<String, String> params) {
		// Copies the map because HttpUtil.post's form variant takes Object values.
		Map<String, Object> form = new HashMap<>(params);
		return HttpUtil.post(url, form);
	}

}
