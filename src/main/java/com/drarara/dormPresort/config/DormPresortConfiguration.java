/*
 * Registers MyBatis mappers from any mapper package under org.springblade or com.drarara and binds
 * the Properties class. WebMvcConfigurer is implemented without overrides, so MVC defaults stay
 * unchanged.
 */
package com.drarara.dormPresort.config;

import com.drarara.dormPresort.props.Properties;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@MapperScan({"org.springblade.**.mapper.**","com.drarara.**.mapper.**"})
@EnableConfigurationProperties(Properties.class)
public class DormPresortConfiguration implements WebMvcConfigurer {
}
