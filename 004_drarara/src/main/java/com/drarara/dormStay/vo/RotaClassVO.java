/*
 * Holds one class's headcounts for JSON output, keeping total students, boarders and day students
 * apart, plus a floor list for detail.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@ApiModel(value = "RotaClassVO对象", description = "RotaClassVO对象")
public class RotaClassVO extends BasicEntity {

		/**
		 * Serialized as a string so Long IDs outside JavaScript's safe integer range arrive
		 * unchanged.
		 */
		@ApiModelProperty("班级ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;
		@ApiModelProperty("班级名称")
        private String className;
		@ApiModelProperty("总人数")
        private Integer stus;
		@ApiModelProperty("总住宿人数")
        private Integer inBedStus;
		@ApiModelProperty("在寝人数")
        private Integer inStus;
		@ApiModelProperty("不在寝人数")
        private Integer outStus;
		@ApiModelProperty("请假人数")
        private Integer leaveStus;
		@ApiModelProperty("走读人数")
        private Integer outSchoolStus;
		/**
		 * This is text rather than a number, so JSON clients get a string value.
		 */
		@ApiModelProperty("在寝比率")
        private String inRate;
		@ApiModelProperty("楼层")
        private List<RotaFloorVO> floorList;

}
