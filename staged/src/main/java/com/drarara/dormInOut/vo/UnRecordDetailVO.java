package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.UnRecordDetail;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 未刷卡明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UnRecordDetailVO对象", description = "未刷卡明细")
public class UnRecordDetailVO extends UnRecordDetail {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;

}
