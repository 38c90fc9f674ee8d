/*
 * Pairs FloorsVO query results with ResourceFloorVO views; Swagger gives both lists the same floor
 * label.
 */
package com.drarara.dormStay.vo;

import com.drarara.basedata.vo.FloorsVO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ResourceQueryFloorVO {

	@ApiModelProperty(value = "楼层")
	private List<FloorsVO> queryList;

	@ApiModelProperty(value = "楼层")
	private List<ResourceFloorVO> floorList;
}
