/*
 * Dorm manager message view that extends the LeaveMessage entity with a quick-search keyword, the
 * account numbers and names of the creator and last updater, and the publish date as a string.
 * Equality and hashCode include the entity's fields through callSuper.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.LeaveMessage;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宿管留言表 视图实体类
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ApiModel(value = "LeaveMessageVO对象", description = "宿管留言表")
public class LeaveMessageVO extends LeaveMessage {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "学工号")
	private String createUserNo;

	@ApiModelProperty(value = "姓名")
	private String createUserName;

	@ApiModelProperty(value = "修改人账号")
	private String updateUserNo;

	@ApiModelProperty(value = "修改人姓名")
	private String updateUserName;

	/**
	 * The publish date is held as display text, apart from the entity's own fields.
	 */
	@ApiModelProperty(value = "发布日期")
	private String timeStr;


}
