package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.NotInRoom;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 不在寝记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "NotInRoomVO对象", description = "不在寝记录")
public class NotInRoomVO extends NotInRoom {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;

}
