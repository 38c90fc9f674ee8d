/*
 * Extends the room-member entity CivroomStus with a quick-search keyword field; Lombok supplies
 * accessors, and equality also compares the inherited entity fields.
 */
package com.drarara.custom.fjxxciv.vo;

import com.drarara.custom.fjxxciv.entity.CivroomStus;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 房间成员表视图实体类
 *
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomStusVO对象", description = "CivroomStusVO对象")
public class CivroomStusVO extends CivroomStus {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

}
