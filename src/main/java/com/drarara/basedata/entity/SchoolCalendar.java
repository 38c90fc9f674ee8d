package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 校历实体类（基础数据服务 base_school_calendar）
 */
@Data
@TableName("base_school_calendar")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "SchoolCalendar对象", description = "校历")
public class SchoolCalendar extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * schoolYear
	 */
	@ApiModelProperty(value = "schoolYear")
	private String schoolYear;
	/**
	 * schoolTerm
	 */
	@ApiModelProperty(value = "schoolTerm")
	private String schoolTerm;
	/**
	 * schoolTermCode
	 */
	@ApiModelProperty(value = "schoolTermCode")
	private String schoolTermCode;
	/**
	 * schoolTermName
	 */
	@ApiModelProperty(value = "schoolTermName")
	private String schoolTermName;
	/**
	 * startTime
	 */
	@ApiModelProperty(value = "startTime")
	private Date startTime;
	/**
	 * endTime
	 */
	@ApiModelProperty(value = "endTime")
	private Date endTime;
	/**
	 * isNow
	 */
	@ApiModelProperty(value = "isNow")
	private String isNow;

}
