/*
 * Holds one bed-name entry used during import: its id, its name, building and room ids, and a
 * training level. The three Long ids are written by Jackson as strings through ToStringSerializer,
 * so JSON clients receive them as text, which keeps large values exact in JavaScript.
 */
package com.drarara.basedata.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 导入床位名称项
 */
@Data
@ApiModel(value = "ImportStuBedVO对象", description = "导入床位名称项")
public class ImportStuBedVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "主键")
	private Long id;
	/**
	 * 名称
	 */
	@ApiModelProperty(value = "名称")
	private String name;
	/**
	 * 楼栋id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "楼栋id")
	private Long buildingId;
	/**
	 * 房间id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "房间id")
	private Long roomId;
	/**
	 * 培养层次
	 */
	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;

}
