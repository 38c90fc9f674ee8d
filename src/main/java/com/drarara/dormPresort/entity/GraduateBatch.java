/*
 * Entity for table dorm_graduate_batch that describes one allocation plan. It holds the plan name
 * and the student type (1 new, 2 enrolled). It also holds the batches, grades and training levels
 * it covers, each as one comma-separated string, a department-allocation switch and the student
 * room-choice mode. Last come an open window and a choice deadline. The three Date fields bind
 * from request text and write to JSON as yyyy-MM-dd HH:mm:ss. Nothing here checks that the start
 * precedes the end or that the deadline falls inside the window.
 */
package com.drarara.dormPresort.entity;

import org.springframework.format.annotation.DateTimeFormat;
import java.util.Date;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * GraduateBatch实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_graduate_batch")
@ApiModel(value = "GraduateBatch对象", description = "GraduateBatch对象")
public class GraduateBatch extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 预案名称
	 */
	@ApiModelProperty(value = "预案名称")
	private String batchName;

	/**
	 * 学生类型 1新生 2在校生
	 */
	@ApiModelProperty(value = "学生类型 1新生 2在校生")
	private String studentType;

	/**
	 * 新生批次(逗号分隔)
	 */
	@ApiModelProperty(value = "新生批次(逗号分隔)")
	private String studentBatch;

	/**
	 * 年级(逗号分隔)
	 */
	@ApiModelProperty(value = "年级(逗号分隔)")
	private String studentGrade;

	/**
	 * 培养层次(逗号分隔)
	 */
	@ApiModelProperty(value = "培养层次(逗号分隔)")
	private String studentTrainingLevel;

	/**
	 * 院系分配是否开启
	 */
	@ApiModelProperty(value = "院系分配是否开启")
	private String deptEnable;

	/**
	 * 学生选房方式
	 */
	@ApiModelProperty(value = "学生选房方式")
	private String studentChooseType;

	/**
	 * 开放开始时间
	 */
	@ApiModelProperty(value = "开放开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date enableStartTime;

	/**
	 * 开放结束时间
	 */
	@ApiModelProperty(value = "开放结束时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date enableEndTime;

	/**
	 * 选房截止时间
	 */
	@ApiModelProperty(value = "选房截止时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date chooseTime;

}
