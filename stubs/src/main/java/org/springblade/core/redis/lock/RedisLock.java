// Stand-in for the framework's org.springblade.core.redis.lock.RedisLock (blade-core-redis is not used here): the
// annotated method runs only while holding the Redis lock named by value (org.springblade.core.stub.redis.RedisLockAspect).
package org.springblade.core.redis.lock;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RedisLock {

	/**
	 * the lock's Redis key
	 */
	String value();

	/**
	 * how long to wait for the lock, in seconds
	 */
	long waitTime() default 30;

	/**
	 * how long the lock is held at most, in seconds
	 */
	long leaseTime() default 60;
}
