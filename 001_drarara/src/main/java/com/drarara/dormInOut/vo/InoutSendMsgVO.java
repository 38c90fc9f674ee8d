/*
 * View object for a push-setting record that extends the InoutSendMsg entity with only a
 * quick-search keyword; its Lombok equals and hashCode include the inherited fields.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.InoutSendMsg;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 *  视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InoutSendMsgVO对象", description = "推送设置表")
public class InoutSendMsgVO extends InoutSendMsg {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

}
