/*
 * Deletes Redis keys by prefix through the StringRedisTemplate bean.
 */
package com.drarara.basedata.excel.utils;

import org.springblade.core.tool.utils.SpringUtil;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.Set;

/**
 * Redis 缓存清理
 */
public class RedisCacheUtils {

	/**
	 * 清除以 prefix 开头的全部缓存键
	 */
	public static void clearAll(String prefix) {
		StringRedisTemplate redisTemplate = SpringUtil.getBean(StringRedisTemplate.class);
		if (redisTemplate == null) {
			return;
		}
		// The pattern is prefix followed by *. Glob characters inside the prefix, such as * or ?,
		// also act as wildcards.
		Set<String> keys = redisTemplate.keys(prefix + "*");
		if (keys != null && !keys.isEmpty()) {
			redisTemplate.delete(keys);
		}
	}

}
