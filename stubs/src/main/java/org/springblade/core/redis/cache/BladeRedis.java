// Stand-in for the framework's org.springblade.core.redis.cache.BladeRedis (blade-core-redis is not used here):
// the few key/value calls the code makes, handed on to Spring Data Redis (bean declared in
// org.springblade.core.stub.redis.BladeRedisConfiguration).
package org.springblade.core.redis.cache;

import org.springframework.data.redis.core.RedisTemplate;

import java.util.concurrent.TimeUnit;

public class BladeRedis {

	private final RedisTemplate<String, Object> redisTemplate;

	public BladeRedis(RedisTemplate<String, Object> redisTemplate) {
		this.redisTemplate = redisTemplate;
	}

	public RedisTemplate<String, Object> getRedisTemplate() {
		return redisTemplate;
	}

	/**
	 * the value stored under key, or null
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) redisTemplate.opsForValue().get(key);
	}

	/**
	 * stores value under key for the given number of seconds
	 */
	public void setEx(String key, Object value, Long seconds) {
		redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
	}

	public Boolean exists(String key) {
		return redisTemplate.hasKey(key);
	}
}
