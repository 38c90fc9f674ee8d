/*
 * Maps the dorm_inspection_item table. Each row defines one check item: its name, type, maximum
 * deduction, target, remark and display order. It also carries several string flags: hygiene item,
 * discipline item, in-out sync with its type, and safety check.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * InspectionItem实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_inspection_item")
@ApiModel(value = "InspectionItem对象", description = "InspectionItem对象")
public class InspectionItem extends BasicEntity implements Serializable {

	/**
	 * Unlike the inspection detail entities, Lombok's equals and hashCode here include the
	 * inherited BasicEntity fields, because callSuper is true.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "检查项名称")
	private String itemName;
	@ApiModelProperty(value = "检查项目类型")
	private String itemType;
	/**
	 * Maximum points this item may deduct, held as an Integer so it can be absent.
	 */
	@ApiModelProperty(value = "最高扣分")
	private Integer itemMark;
	@ApiModelProperty(value = "检查对象")
	private String itemTarget;
	@ApiModelProperty(value = "检查项备注")
	private String itemRemark;
	@ApiModelProperty(value = "展示顺序")
	private String itemSort;
	@ApiModelProperty(value = "是否卫生检查项")
	private String itemEnabled;
	@ApiModelProperty(value = "扣分类型")
	private String markType;
	@ApiModelProperty(value = "是否宿舍违纪项")
	private String isDiscipline;
	@ApiModelProperty(value = "是否同步进出异常")
	private String isInout;
	@ApiModelProperty(value = "进出异常类型")
	private String InoutType;
	@ApiModelProperty(value = "是否安全卫生检查")
	private String isSecurity;

}
