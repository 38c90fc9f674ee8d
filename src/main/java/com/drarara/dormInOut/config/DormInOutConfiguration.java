/*
 * Spring configuration that registers MyBatis mapper interfaces from two package patterns and
 * binds DormInoutProperties as configuration properties.
 */
package com.drarara.dormInOut.config;

import com.drarara.dormInOut.props.DormInoutProperties;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@MapperScan({"org.springblade.**.mapper.**","com.drarara.**.mapper.**"})
@EnableConfigurationProperties(DormInoutProperties.class)
public class DormInOutConfiguration implements WebMvcConfigurer {
}
