package com.drarara.dormDev.vo;

import com.drarara.dormDev.entity.DormPassRecord;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.List;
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

	@ApiModelProperty(value = "日期范围(开始,结束)")
	private String date;

	@ApiModelProperty(value = "开始时间")
	private String startTime;

	@ApiModelProperty(value = "结束时间")
	private String endTime;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "院系ID")
	private Long deptId;

	@ApiModelProperty(value = "院系及下级ID")
	private List<Long> deptIds;

	@ApiModelProperty(value = "姓名")
	private String userName;

	@ApiModelProperty(value = "学号/工号")
	private String userNo;

	@ApiModelProperty(value = "院系")
	private String deptName;

	@ApiModelProperty(value = "区域")
	private String areaName;

}
