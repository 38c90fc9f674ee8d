/*
 * Maps one row of dorm_student_no_bed, recording a student without a bed along with two separate
 * reason texts, nobedReason and noStayReason. Lombok generates the accessors, equality ignores the
 * fields inherited from BasicEntity, and studentId goes to JSON as a string so its full 64-bit
 * value survives.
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
 * 未住宿学生实体类
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("dorm_student_no_bed")
@ApiModel(value = "StudentNoBed对象", description = "StudentNoBed对象")
public class StudentNoBed extends BasicEntity implements Serializable {

    /**
     * A fixed version lets serialized instances still be read after this class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 学生ID
     */
    @JsonSerialize(using = ToStringSerializer.class)
    @ApiModelProperty(value = "学生ID")
    private Long studentId;
    /**
     * 未住宿原因
     */
    @ApiModelProperty(value = "未住宿原因")
    private String nobedReason;
    /**
     * 不住宿原因
     */
    @ApiModelProperty(value = "不住宿原因")
    private String noStayReason;


}
