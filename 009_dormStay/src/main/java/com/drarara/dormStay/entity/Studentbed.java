/*
 * Maps one row of dorm_studentbed, which links a student to a bed; Lombok supplies the accessors,
 * and equals and hashCode leave out the fields inherited from BasicEntity.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 学生床位实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("dorm_studentbed")
@ApiModel(value = "Studentbed对象", description = "Studentbed对象")
public class Studentbed extends BasicEntity implements Serializable {

    private static final long serialVersionUID = 1L;

	/**
	 * Both IDs are written to JSON as strings, so long values keep all their digits in JavaScript
	 * clients.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "床位ID")
	private Long bedId;
	/**
	 * Shares its Swagger label with bedOldState, but each is its own column with its own
	 * accessors.
	 */
	@ApiModelProperty(value = "在寝状态")
	private String ioFlag;


	@ApiModelProperty(value = "在寝状态")
	private String bedOldState;


}
