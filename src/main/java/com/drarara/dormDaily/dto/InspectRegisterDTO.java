/*
 * Carries one inspection registration between client and server: the checker, the inspection, the
 * room, bed, student and department ids, the check time, a list of per-item deductions, a photo, a
 * remark, a total deduction, a checked flag and a scope type. Lombok @Data generates the
 * accessors, equals, hashCode and toString. Jackson writes each Long id as a JSON string. Only
 * inspectionType carries a @NotNull check, and it applies only when validation runs.
 */
package com.drarara.dormDaily.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * @program: dormDaily->InspectRegisterDTO
 * @description: 检查登记数据传输对象
 **/
@Data
@ApiModel(value = "检查登记数据传输对象",description = "检查登记数据传输对象")
public class InspectRegisterDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after recompiling, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ToStringSerializer writes the id as a JSON string, so 1234567890123456789 goes out as
     * "1234567890123456789" and JavaScript clients, whose numbers are exact only up to 2^53, keep
     * every digit; it affects output only.
     */
    @ApiModelProperty(value = "检查人Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long userId;


    /**
     * This id is also written as a string and has no constraint, so it may be null.
     */
    @ApiModelProperty(value = "宿舍检查Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long inspectionId;

    /**
     *  检查对象
     **/
    @NotNull(message = "检查对象不能为空")
    @ApiModelProperty(value = "检查对象")
    private String inspectionType;

    /**
     * The room, bed and student ids each go out as JSON strings, and none is required.
     */
    @ApiModelProperty(value = "宿舍Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;
    @ApiModelProperty(value = "床位Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long bedId;
    @ApiModelProperty(value = "学生Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long studentId;

    /**
     * The department id follows the same string output rule.
     */
    @ApiModelProperty(value = "检查院系Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;
    /**
     * 检查时间
     **/
    @ApiModelProperty(value = "检查时间")
    @DateTimeFormat(pattern ="yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date checkTime;

    /**
     *  检查列表
     **/
    @ApiModelProperty(value = "检查列表")
    private List<InspectRegisterItemDTO> inspections;


    /**
     *  照片
     **/
    @ApiModelProperty(value = "照片")
    private String photo;

    /**
     *  备注
     **/
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     *  公共/个人 扣分
     **/
    @ApiModelProperty(value = "公共/个人 扣分")
    private Integer deductPoints;

    /**
     *  检查标志 1已检查 0未检查
     **/
    @ApiModelProperty(value = "检查标志 1已检查 0未检查")
    private Integer checked;

    /**
     * 范围类型
     **/
    @ApiModelProperty(value = "范围类型")
    private String scopeType;

}
