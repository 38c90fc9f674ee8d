/*
 * Maps a row of base_school_calendar: one term of a school year with its code, name and date
 * range. isNow is a string flag rather than a boolean. BaseCache.getNowSchoolTerm asks the remote
 * service for the current term instead of reading this flag.
 */
package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 校历实体类（基础数据服务 base_school_calendar）
 */
@Data
@TableName("base_school_calendar")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "SchoolCalendar对象", description = "校历")
public class SchoolCalendar extends TenantBasicEntity {

	/**
	 * Fixed version id for serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYear;
	/**
	 * 学期
	 */
	@ApiModelProperty(value = "学期")
	private String schoolTerm;
	/**
	 * 学期编码
	 */
	@ApiModelProperty(value = "学期编码")
	private String schoolTermCode;
	/**
	 * 学期名称
	 */
	@ApiModelProperty(value = "学期名称")
	private String schoolTermName;
	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	private Date startTime;
	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	private Date endTime;
	/**
	 * 是否当前学期
	 */
	@ApiModelProperty(value = "是否当前学期")
	private String isNow;

}
