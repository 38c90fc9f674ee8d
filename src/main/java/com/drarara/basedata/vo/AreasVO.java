/*
 * Extends the Areas entity with total and free bed counts, a photo address and a list of child
 * AreasVO nodes, so one object can carry a whole area subtree. Lombok generates accessors, and
 * equals/hashCode also compare the inherited Areas fields.
 */
package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Areas;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 区域视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AreasVO对象", description = "区域视图")
public class AreasVO extends Areas {

	private static final long serialVersionUID = 1L;

	/**
	 * 床位数
	 */
	@ApiModelProperty(value = "床位数")
	private Integer beds;
	/**
	 * 空闲床位数
	 */
	@ApiModelProperty(value = "空闲床位数")
	private Integer freeBeds;
	/**
	 * 照片地址
	 */
	@ApiModelProperty(value = "照片地址")
	private String photoUrl;
	/**
	 * 下级
	 */
	@ApiModelProperty(value = "下级")
	private List<AreasVO> children;

}
