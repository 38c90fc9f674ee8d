package com.drarara.dormInOut.props;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 出入管理模块配置
 */
@Data
@ConfigurationProperties("dorm.inout")
public class DormInoutProperties {

}
