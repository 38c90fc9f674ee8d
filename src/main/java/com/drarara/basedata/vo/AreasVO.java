package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Areas;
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
 * 区域视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AreasVO对象", description = "区域视图")
public class AreasVO extends Areas {

	private static final long serialVersionUID = 1L;

	/**
	 * beds
	 */
	@ApiModelProperty(value = "beds")
	private Integer beds;
	/**
	 * freeBeds
	 */
	@ApiModelProperty(value = "freeBeds")
	private Integer freeBeds;
	/**
	 * photoUrl
	 */
	@ApiModelProperty(value = "photoUrl")
	private String photoUrl;
	/**
	 * children
	 */
	@ApiModelProperty(value = "children")
	private List<AreasVO> children;

}
