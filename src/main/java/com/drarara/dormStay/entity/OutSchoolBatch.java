/*
 * Maps a batch that opens off-campus living to table dorm_out_school_batch: a name, a school year
 * and term, a start and end time to the second, and two flags.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

import java.util.Date;

/**
 * 走读开放批次 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_out_school_batch")
@ApiModel(value = "OutSchoolBatch对象", description = "走读开放批次")
public class OutSchoolBatch extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "批次名称")
	private String batchName;

	@ApiModelProperty(value = "学年")
	private String schoolYear;

	@ApiModelProperty(value = "学期")
	private String schoolTerm;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "开始时间")
	private Date startTime;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "结束时间")
	private Date endTime;

	/**
	 * A String flag where, per the API docs, "1" means all students and "0" means not, so it is
	 * compared as text.
	 */
	@ApiModelProperty(value = "是否全部学生 1是 0否")
	private String isAll;

	/**
	 * Uses the same "1"/"0" String convention as isAll.
	 */
	@ApiModelProperty(value = "是否默认批次 1是 0否")
	private String isDefult;

}
