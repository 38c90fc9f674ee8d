package com.drarara.dormStay.props;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 宿舍管理模块配置
 */
@Data
@ConfigurationProperties("dorm.stay")
public class DormStayProperties {

}
