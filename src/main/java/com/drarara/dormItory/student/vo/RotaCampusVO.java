/*
 * Campus root of the occupancy tree, with a campus ID serialized as a JSON string, the campus name
 * and two parallel child views: parks, which lead down to buildings, and departments. It holds no
 * counts of its own.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@ApiModel(value = "RotaCampusVO对象", description = "RotaCampusVO对象")
public class RotaCampusVO extends BasicEntity {

		@ApiModelProperty("校区ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long campusId;
		@ApiModelProperty("校区名称")
        private String campusName;
		@ApiModelProperty("园区")
        private List<RotaParkVO> parkList;
		@ApiModelProperty("院系")
        private List<RotaDeptVO> deptList;
}
