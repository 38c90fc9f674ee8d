package com.drarara.custom.util;

import cn.hutool.http.HttpRequest;

/**
 * HTTP 请求工具
 */
public class HttpReqUtils {

	/**
	 * POST 提交 JSON，携带 token
	 *
	 * @param url   地址
	 * @param json  请求体
	 * @param token 令牌
	 * @return 响应内容
	 */
	public static String HttpPost(String url, String json, String token) {
		// The token goes in a header named "token". The body is returned whatever the status code.
		return HttpRequest.post(url)
			.header("Content-Type", "application/json;charset=UTF-8")
			.header("token", token)
			.body(json)
			.execute()
			.body();
	}
}
