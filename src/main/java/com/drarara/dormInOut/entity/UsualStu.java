/*
 * Maps one row of DORM_USUAL_STU through MyBatis-Plus, linking a student number to a day and a
 * type, together with a tenant id and a remark. Because of callSuper, equals and hashCode also
 * include the fields inherited from BasicEntity.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 常规学生实体类（表 DORM_USUAL_STU）
 */

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_USUAL_STU")
@ApiModel(value = "UsualStu对象", description = "UsualStu对象")
public class UsualStu extends BasicEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The student is identified by a text number here, not by the numeric student id used in
     * UnRecordDetail.
     */
    @TableField("STUDENT_NO")
    private String studentNo;
    /**
     * The pattern is date-only, so a parsed value falls at the start of that day and any time part
     * is dropped in JSON output.
     */
    @TableField("UNUSUAL_DAY")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date unusualDay;
    @TableField("UNUSUAL_TYPE")
    private String unusualType;
    @TableField("TENANT_ID")
    private String tenantId;
    @TableField("REMARK")
    private String remark;
}
