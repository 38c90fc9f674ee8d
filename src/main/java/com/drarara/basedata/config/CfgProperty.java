package com.drarara.basedata.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 基础数据配置（drarara.cfg.*）
 */
@Data
@Component
@ConfigurationProperties(prefix = "drarara.cfg")
public class CfgProperty {

	/** 学工消息发送方式 */
	private String stuworkMsgSendType;

}
