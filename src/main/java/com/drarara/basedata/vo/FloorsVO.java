/*
 * Extends the Floors entity with counts for one floor: rooms, beds, check-ins and free places. The
 * free count is held in the field named checkOutNum, as its annotation text states.
 */
package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Floors;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 楼层视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "FloorsVO对象", description = "楼层视图")
public class FloorsVO extends Floors {

	private static final long serialVersionUID = 1L;

	/**
	 * 房间数
	 */
	@ApiModelProperty(value = "房间数")
	private Integer roomNum;
	/**
	 * 床位数
	 */
	@ApiModelProperty(value = "床位数")
	private Integer bedNum;
	/**
	 * 入住数
	 */
	@ApiModelProperty(value = "入住数")
	private Integer checkInNum;
	/**
	 * 空闲数
	 */
	@ApiModelProperty(value = "空闲数")
	private Integer checkOutNum;

}
