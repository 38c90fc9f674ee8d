// Stand-in for the aspect of the framework's blade-core-redis lock (not used here): a method annotated
// org.springblade.core.redis.lock.RedisLock runs only while its caller holds the Redis key named by value
// (SET NX with the lease time); a caller waits up to waitTime seconds for it and otherwise gives up without running
// the method (it answers null). The key is released after the method, if still held by this caller.
package org.springblade.core.stub.redis;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springblade.core.redis.lock.RedisLock;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@Aspect
public class RedisLockAspect {

	private static final DefaultRedisScript<Long> UNLOCK = new DefaultRedisScript<>(
		"if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end", Long.class);

	private final StringRedisTemplate redisTemplate;

	public RedisLockAspect(StringRedisTemplate redisTemplate) {
		this.redisTemplate = redisTemplate;
	}

	@Around("@annotation(redisLock)")
	public Object aroundRedisLock(ProceedingJoinPoint point, RedisLock redisLock) throws Throwable {
		String key = redisLock.value();
		String owner = UUID.randomUUID().toString();
		long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(redisLock.waitTime());
		while (!Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(key, owner, redisLock.leaseTime(), TimeUnit.SECONDS))) {
			if (System.currentTimeMillis() >= deadline) {
				return null;
			}
			Thread.sleep(100);
		}
		try {
			return point.proceed();
		} finally {
			redisTemplate.execute(UNLOCK, Collections.singletonList(key), owner);
		}
	}
}
