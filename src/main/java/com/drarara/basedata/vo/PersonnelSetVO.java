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
 * 人员设置查询
 */
@Data
@ApiModel(value = "PersonnelSetVO对象", description = "人员设置查询")
public class PersonnelSetVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@ApiModelProperty(value = "id")
	private Long id;
	/**
	 * queryKey
	 */
	@ApiModelProperty(value = "queryKey")
	private String queryKey;
	/**
	 * isSelect
	 */
	@ApiModelProperty(value = "isSelect")
	private String isSelect;
	/**
	 * deptIds
	 */
	@ApiModelProperty(value = "deptIds")
	private String deptIds;
	/**
	 * deptIdList
	 */
	@ApiModelProperty(value = "deptIdList")
	private List<Long> deptIdList;
	/**
	 * roleList
	 */
	@ApiModelProperty(value = "roleList")
	private List<String> roleList;
	/**
	 * roleIdList
	 */
	@ApiModelProperty(value = "roleIdList")
	private List<String> roleIdList;
	/**
	 * personnelIdList
	 */
	@ApiModelProperty(value = "personnelIdList")
	private List<Long> personnelIdList;
	/**
	 * selectType
	 */
	@ApiModelProperty(value = "selectType")
	private String selectType;
	/**
	 * setCategory
	 */
	@ApiModelProperty(value = "setCategory")
	private String setCategory;
	/**
	 * setType
	 */
	@ApiModelProperty(value = "setType")
	private String setType;

}
