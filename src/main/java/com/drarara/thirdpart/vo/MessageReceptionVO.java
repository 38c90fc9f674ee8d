package com.drarara.thirdpart.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * 消息接收对象
 */
@Data
@ApiModel(value = "MessageReceptionVO对象", description = "消息接收对象")
public class MessageReceptionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * title
	 */
	@ApiModelProperty(value = "title")
	private String title;
	/**
	 * content
	 */
	@ApiModelProperty(value = "content")
	private String content;
	/**
	 * name
	 */
	@ApiModelProperty(value = "name")
	private String name;
	/**
	 * personNo
	 */
	@ApiModelProperty(value = "personNo")
	private String personNo;
	/**
	 * sendType
	 */
	@ApiModelProperty(value = "sendType")
	private String sendType;
	/**
	 * classify
	 */
	@ApiModelProperty(value = "classify")
	private String classify;
	/**
	 * addrKeyAPP
	 */
	@ApiModelProperty(value = "addrKeyAPP")
	private String addrKeyAPP;
	/**
	 * mobileUrl
	 */
	@ApiModelProperty(value = "mobileUrl")
	private String mobileUrl;
	/**
	 * tenantId
	 */
	@ApiModelProperty(value = "tenantId")
	private String tenantId;

}
