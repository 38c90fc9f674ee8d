/*
 * Carries one message for ISendMessageClient: sendMessageOne posts a single instance and
 * sendMessageList posts a list, each encoded as JSON from these string fields. The fields name the
 * recipient by personNo, the channel by sendType and the tenant by tenantId, alongside the title,
 * content and the app and mobile links.
 */
package com.drarara.thirdpart.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 消息接收对象
 */
@Data
@ApiModel(value = "MessageReceptionVO对象", description = "消息接收对象")
public class MessageReceptionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 标题
	 */
	@ApiModelProperty(value = "标题")
	private String title;
	/**
	 * 内容
	 */
	@ApiModelProperty(value = "内容")
	private String content;
	/**
	 * 名称
	 */
	@ApiModelProperty(value = "名称")
	private String name;
	/**
	 * 接收人编号
	 */
	@ApiModelProperty(value = "接收人编号")
	private String personNo;
	/**
	 * 发送方式
	 */
	@ApiModelProperty(value = "发送方式")
	private String sendType;
	/**
	 * 消息分类
	 */
	@ApiModelProperty(value = "消息分类")
	private String classify;
	/**
	 * APP消息地址
	 */
	@ApiModelProperty(value = "APP消息地址")
	private String addrKeyAPP;
	/**
	 * 移动端地址
	 */
	@ApiModelProperty(value = "移动端地址")
	private String mobileUrl;
	/**
	 * 租户id
	 */
	@ApiModelProperty(value = "租户id")
	private String tenantId;

}
