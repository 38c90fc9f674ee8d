/*
 * Extends the temporary student entity with a queryKey used as a quick-search keyword. This VO is
 * only a query model, and equality includes the parent entity's fields.
 */
package com.drarara.dormStudent.vo;

import com.drarara.dormStudent.entity.DormStudentTemp;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 临时表 视图对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentTempVO对象", description = "宿管学生信息临时表（屏蔽学工）")
public class DormStudentTempVO extends DormStudentTemp {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

}
