/*
 * Extends the inspection honor entity with two fields it lacks, a quick-search keyword and a list
 * of honor rooms as strings; Lombok generates the accessors, and equality also compares the
 * inherited entity fields.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.InspectionHonor;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 卫生检查荣誉管理表视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InspectionHonorVO对象", description = "卫生检查荣誉管理表")
public class InspectionHonorVO extends InspectionHonor{
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "荣誉房间 集合")
	private List<String> roomList;

}
