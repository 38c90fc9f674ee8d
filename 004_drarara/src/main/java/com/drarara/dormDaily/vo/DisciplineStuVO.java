/*
 * View of a disciplined dorm student that adds a quick-search keyword to the inherited entity
 * fields. Lombok's equals and hashCode also compare the parent's fields.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.DisciplineStu;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宿舍违纪学生表 视图实体类
 */
@Data
@ApiModel(value = "DisciplineStuVO对象", description = "宿舍违纪学生表")
@EqualsAndHashCode(callSuper = true)
public class DisciplineStuVO extends DisciplineStu {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("快捷查询关键字")
	private String queryKey;

}
