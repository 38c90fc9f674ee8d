package com.drarara.dormDev.vo;

import com.drarara.dormDev.entity.DormPassRecord;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 通行记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "DormPassRecordVO对象", description = "通行记录")
public class DormPassRecordVO extends DormPassRecord {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;

	@ApiModelProperty(value = "开始时间")
	private String startTime;

	@ApiModelProperty(value = "结束时间")
	private String endTime;

}
