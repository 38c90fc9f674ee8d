package com.drarara.basedata.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * 导入床位名称项
 */
@Data
@ApiModel(value = "ImportStuBedVO对象", description = "导入床位名称项")
public class ImportStuBedVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@ApiModelProperty(value = "id")
	private Long id;
	/**
	 * name
	 */
	@ApiModelProperty(value = "name")
	private String name;
	/**
	 * buildingId
	 */
	@ApiModelProperty(value = "buildingId")
	private Long buildingId;
	/**
	 * roomId
	 */
	@ApiModelProperty(value = "roomId")
	private Long roomId;
	/**
	 * trainingLevel
	 */
	@ApiModelProperty(value = "trainingLevel")
	private String trainingLevel;

}
