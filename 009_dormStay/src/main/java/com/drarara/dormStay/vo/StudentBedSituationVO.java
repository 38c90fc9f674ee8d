package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.vo.RoomsVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description:房间入住情况视图实体类
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ApiModel(value = "StudentBedSituationVO对象", description = "StudentBedSituationVO对象")
public class StudentBedSituationVO {

	/*班级Id*/
	@ApiModelProperty(value = "班级Id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long classId;

	/*班级名称*/
	@ApiModelProperty(value = "班级名称")
	private String className;

	/*班级总人数*/
	@ApiModelProperty(value = "班级总人数")
	private Integer countNum;

	/*入住人数*/
	@ApiModelProperty(value = "入住总人数")
	private Integer stayInNum;

	/*外宿人数*/
	@ApiModelProperty(value = "外宿总人数")
	private Integer stayOutNum;

	/*房间list*/
	@ApiModelProperty(value = "房间list")
	private List<RoomsVO> roomList;

}
