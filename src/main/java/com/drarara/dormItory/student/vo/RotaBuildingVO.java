/*
 * Building-level node of an occupancy tree. It holds the building ID and name, resident, in-room,
 * out-of-room and on-leave counts with an in-room rate string, a unit flag, child unit and floor
 * lists, and a statistics time. Both ID fields serialize as JSON strings.
 */
package com.drarara.dormItory.student.vo;

import java.util.Date;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@ApiModel(value = "RotaBuildingVO对象", description = "RotaBuildingVO对象")
public class RotaBuildingVO extends BasicEntity {

		@ApiModelProperty("ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long buildingId;
		@ApiModelProperty("园区名称")
        private String  buildingName;
		@ApiModelProperty("单元ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long unitId;
		@ApiModelProperty("单元名称")
        private String  unitName;
		@ApiModelProperty("入住人数")
        private Integer stus;
		@ApiModelProperty("在寝人数")
        private Integer inStus;
		@ApiModelProperty("不在寝人数")
        private Integer outStus;
		@ApiModelProperty("请假人数")
        private Integer leaveStus;
		/**
		 * The rate is pre-formatted text, not a number, so it must be parsed before any numeric
		 * comparison or sum.
		 */
		@ApiModelProperty("在寝比率")
        private String  inRate;
		@ApiModelProperty("是否单元楼")
        private String isUnit;
		@ApiModelProperty("单元")
        private List<RotaUnitVO> unitList;
		@ApiModelProperty("楼层")
    private List<RotaFloorVO> floorList;
		@ApiModelProperty("统计时间")
    private Date countTime;
}
