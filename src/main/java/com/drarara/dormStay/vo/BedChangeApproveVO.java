/*
 * View object for dorm-change filing records: the entity plus a quick-search keyword. Equality
 * includes the inherited entity fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.BedChangeApprove;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 调宿备案视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BedChangeApproveVO对象", description = "调宿备案表（示例学校）")
public class BedChangeApproveVO extends BedChangeApprove {
	private static final long serialVersionUID = 1L;


	/**
	 * This is the only field added to the entity.
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

}
