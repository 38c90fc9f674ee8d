// Stand-in for the configuration of the framework's blade-core-redis (not used here): declares the BladeRedis bean
// over a RedisTemplate with String keys and JDK-serialized values on the application's Redis connection
// (spring.redis.*), and the aspect taking the lock of @RedisLock methods.
package org.springblade.core.stub.redis;

import org.springblade.core.redis.cache.BladeRedis;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration(proxyBeanMethods = false)
public class BladeRedisConfiguration {

	@Bean
	public BladeRedis bladeRedis(RedisConnectionFactory connectionFactory) {
		RedisTemplate<String, Object> template = new RedisTemplate<>();
		template.setConnectionFactory(connectionFactory);
		template.setKeySerializer(StringRedisSerializer.UTF_8);
		template.setHashKeySerializer(StringRedisSerializer.UTF_8);
		template.setValueSerializer(new JdkSerializationRedisSerializer());
		template.setHashValueSerializer(new JdkSerializationRedisSerializer());
		template.afterPropertiesSet();
		return new BladeRedis(template);
	}

	@Bean
	public RedisLockAspect redisLockAspect(StringRedisTemplate stringRedisTemplate) {
		return new RedisLockAspect(stringRedisTemplate);
	}
}
