/*
 * Holds one row of a room-level report as a Lombok data bean of two Long identifiers and string
 * columns, ending with the deptName, trainingLevel and nation fields also found in ReportBedVO.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class Report1VO {

	/**
	 * Sent as a JSON string so JavaScript clients, whose numbers are exact only up to 2^53, keep
	 * the full Long; roomId below does the same.
	 */
	@ApiModelProperty("校区ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long campusId;

	@ApiModelProperty("房间ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long roomId;

	@ApiModelProperty("序号")
	private String sn;

	@ApiModelProperty("楼宇")
	private String ly;

	@ApiModelProperty("房间")
	private String fj;

	@ApiModelProperty("宿舍住宿情况")
	private String zsqk;

	@ApiModelProperty("归属学院")
	private String gsxy;

	@ApiModelProperty("本科、硕士、博士宿舍类型")
	private String sslx;

	@ApiModelProperty("培养层次宿舍类型(本科宿舍/硕士宿舍/博士宿舍)")
	private String pycclx;

	/**
	 * Typed String, so JSON quotes it and nothing here checks that it is numeric.
	 */
	@ApiModelProperty("住宿人数总计")
	private String zsrs;

	@ApiModelProperty("民")
	private String shao;

	@ApiModelProperty("汉")
	private String han;

	@ApiModelProperty("房间标准(几人间)")
	private String fjbz;

	@ApiModelProperty("剩余床位数")
	private String sycw;

	/**
	 * 学院
	 */
	@ApiModelProperty("所属院系")
	private String deptName;

	/**
	 * 培养层次
	 */
	@ApiModelProperty("培养层次")
	private String trainingLevel;

	/**
	 * 民族
	 */
	@ApiModelProperty("民族")
	private String nation;

}
