/*
 * Carries one class's bed-situation summary for API responses: class identity, staff names, three
 * headcounts and the class's rooms as RoomsVO entries. Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.vo.RoomsVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * StudentBedSituationVO对象
 */
@Data
@ApiModel(value = "StudentBedSituationVO对象", description = "StudentBedSituationVO对象")
public class StudentBedSituationVO {

	/**
	 * ToStringSerializer writes classId as a JSON string, e.g. 1234567890123456789 becomes
	 * "1234567890123456789", so clients that read JSON numbers as doubles keep every digit.
	 */
	@ApiModelProperty(value = "班级Id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long classId;

	@ApiModelProperty(value = "班级名称")
	private String className;

	@ApiModelProperty(value = "辅导员")
	private String fdyName;

	@ApiModelProperty(value = "班主任")
	private String bzrName;

	@ApiModelProperty(value = "班级总人数")
	private Integer countNum;

	@ApiModelProperty(value = "入住总人数")
	private Integer stayInNum;

	@ApiModelProperty(value = "外宿总人数")
	private Integer stayOutNum;

	@ApiModelProperty(value = "房间list")
	private List<RoomsVO> roomList;
}
