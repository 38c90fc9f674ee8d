/*
 * Maps a record of a student's bed change (old bed, new bed, change type, remark) to table
 * dorm_bed_change_approve through MyBatis-Plus; common columns come from BasicEntity.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 调宿备案表 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_bed_change_approve")
@ApiModel(value = "BedChangeApprove对象", description = "调宿备案表")
public class BedChangeApprove extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "原床位ID")
	private Long oldBedId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "新床位ID")
	private Long newBedId;

	/**
	 * Held as a String, so the codes listed in the API docs (1 check-in, 2 transfer, 3 check-out)
	 * must be compared as text, e.g. "2".equals(changeType), not as numbers.
	 */
	@ApiModelProperty(value = "变更类型 1入住 2调宿 3退宿")
	private String changeType;

	@ApiModelProperty(value = "备注")
	private String remark;

}
