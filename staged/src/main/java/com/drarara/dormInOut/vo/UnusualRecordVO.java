package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.UnusualRecord;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 异常记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UnusualRecordVO对象", description = "异常记录")
public class UnusualRecordVO extends UnusualRecord {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;

}
