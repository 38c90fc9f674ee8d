// Stand-in for the configuration of the framework's unpublished datascope module: declares the
// DataScopeInnerInterceptor and puts it into the MyBatis-Plus interceptor chain just before the pagination
// interceptor, so that a paged @DataAuth query is counted and limited over the scoped rows.
package org.springblade.core.stub.datascope;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.InnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import java.util.ArrayList;
import java.util.List;

@Configuration(proxyBeanMethods = false)
public class DataScopeConfiguration {

	@Bean
	public DataScopeInnerInterceptor dataScopeInnerInterceptor(NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
		return new DataScopeInnerInterceptor(namedParameterJdbcTemplate);
	}

	@Bean
	public static BeanPostProcessor dataScopeInterceptorRegistrar(ObjectProvider<DataScopeInnerInterceptor> dataScope) {
		return new BeanPostProcessor() {
			@Override
			public Object postProcessAfterInitialization(Object bean, String beanName) {
				if (bean instanceof MybatisPlusInterceptor) {
					MybatisPlusInterceptor chain = (MybatisPlusInterceptor) bean;
					List<InnerInterceptor> inner = new ArrayList<>(chain.getInterceptors());
					if (inner.stream().noneMatch(i -> i instanceof DataScopeInnerInterceptor)) {
						int at = 0;
						while (at < inner.size() && !(inner.get(at) instanceof PaginationInnerInterceptor)) {
							at++;
						}
						inner.add(at, dataScope.getObject());
						chain.setInterceptors(inner);
					}
				}
				return bean;
			}
		};
	}
}
