package com.drarara.dormPresort.props;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 预分配模块配置
 */
@Data
@ConfigurationProperties("dorm.presort")
public class Properties {

}
