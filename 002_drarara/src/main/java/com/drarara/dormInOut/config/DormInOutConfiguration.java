/*
 * Spring configuration that registers the MyBatis mapper interfaces found under the two package
 * patterns as beans and binds DormInoutProperties from configuration. It adds no MVC
 * customizations of its own.
 */
package com.drarara.dormInOut.config;

import com.drarara.dormInOut.props.DormInoutProperties;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration(proxyBeanMethods = false)
@MapperScan(value = {"org.springblade.**.mapper.**","com.drarara.**.mapper.**"})
@EnableConfigurationProperties({DormInoutProperties.class})
public class DormInOutConfiguration implements WebMvcConfigurer {

}
