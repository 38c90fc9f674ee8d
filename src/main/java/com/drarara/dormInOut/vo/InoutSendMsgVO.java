/*
 * Extends a push setting record with a search keyword plus, for the record type, send type, send
 * role and alarm level, a list form and a readable name, with Lombok accessors and equality that
 * also covers the inherited fields.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.InoutSendMsg;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/*
 * InoutSendMsgVO实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InoutSendMsgVO对象", description = "推送设置表")
public class InoutSendMsgVO extends InoutSendMsg {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "推送方式名称")
	private String sendTypeName;
	/**
	 * These lists are raw types, so the compiler does not fix what their elements are.
	 */
	@ApiModelProperty(value = "推送类型集合")
	private List recordTypeList;
	@ApiModelProperty(value = "推送平台类型集合")
	private List sendTypeListLabel;
	@ApiModelProperty(value = "推送类型名称")
	private String recordTypeName;
	@ApiModelProperty(value = "推送对象集合")
	private List sendRoleList;
	@ApiModelProperty(value = "推送对象名称")
	private String sendRoleName;
	@ApiModelProperty(value = "预警等级集合")
	private List alarmLevelList;
	@ApiModelProperty(value = "预警等级名称")
	private String alarmLevelName;
}
