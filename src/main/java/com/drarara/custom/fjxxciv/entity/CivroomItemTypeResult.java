/*
 * A dormitory check result summed per item type, stored by MyBatis-Plus in
 * FJXX_CIVROOM_ITEM_TYPE_RESULT. Unlike the staged detail rows, it groups deductions by an item
 * type string rather than by an item id. It carries the deducted points, a remark, a photo value
 * and the tenant. The result id is sent to JSON as a string so that long ids keep their exact
 * value.
 */
package com.drarara.custom.fjxxciv.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModelProperty;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 文明宿舍检查项类型结果
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_ITEM_TYPE_RESULT")
@ApiModel(value = "CivroomItemTypeResult对象", description = "文明宿舍检查项类型结果")
public class CivroomItemTypeResult extends BasicEntity {

	/**
	 * Fixed serialization version; it must stay stable for earlier serialized instances to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 检查结果id
	 */
	@ApiModelProperty(value = "检查结果id")
	@TableField("RESULT_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long resultId;

	/**
	 * 检查项类型
	 */
	@ApiModelProperty(value = "检查项类型")
	@TableField("ITEM_TYPE")
	private String itemType;

	/**
	 * 扣分
	 */
	@ApiModelProperty(value = "扣分")
	@TableField("RESULT")
	private Integer result;

	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	@TableField("REMARK")
	private String remark;

	/**
	 * 照片
	 */
	@ApiModelProperty(value = "照片")
	@TableField("ITEM_PHOTO")
	private String itemPhoto;

	/**
	 * 租户id
	 */
	@ApiModelProperty(value = "租户id")
	@TableField("TENANT_ID")
	private String tenantId;

}
