package com.drarara.dormStay.config;

import com.drarara.dormStay.props.DormStayProperties;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 宿舍管理模块自动配置
 */
@Configuration
@MapperScan({"org.springblade.**.mapper.**", "com.drarara.**.mapper.**"})
@EnableConfigurationProperties(DormStayProperties.class)
public class DormStayConfiguration implements WebMvcConfigurer {

}
