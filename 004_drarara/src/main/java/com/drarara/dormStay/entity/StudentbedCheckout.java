/*
 * Maps one student's dormitory check-out request to a row of dorm_studentbed_checkout through
 * MyBatis-Plus, with the common columns inherited from BasicEntity. It links a student, a bed and
 * the original accommodation record to approval-flow fields, an attachment, a reason, a contact
 * phone and the actual leave date. The Long ids are written to JSON as strings, so JavaScript
 * clients, whose numbers lose precision beyond 2^53, read them intact.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@TableName("dorm_studentbed_checkout")
@ApiModel(value = "StudentbedCheckout对象", description = "StudentbedCheckout对象")
public class StudentbedCheckout extends BasicEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 学生id
     */
    @JsonSerialize(using = ToStringSerializer.class)
    @ApiModelProperty(value = "学生ID")
    private Long studentId;
    /**
     * 床位id
     */
    @JsonSerialize(using = ToStringSerializer.class)
    @ApiModelProperty(value = "床位ID")
    private Long bedId;
    /**
     * 退宿类别
     */
    @ApiModelProperty(value = "退宿类别")
    private String checkoutReason;
    /**
     * 流程id
     */
    @ApiModelProperty(value = "流程ID")
    private String flowId;
    /**
     * 流程状态
     */
    @ApiModelProperty(value = "流程状态")
    private String approvalStatus;
    /**
     * 上传附件
     */
    @ApiModelProperty(value = "上传附件")
    private String checkoutFile;
    /**
     * 退宿原因说明
     */
    @ApiModelProperty(value = "退宿原因")
    private String checkoutRemark;
    /**
     * 退宿联系电话
     */
    @ApiModelProperty(value = "联系电话")
    private String studentPhone;
    /**
     * Carries the same API label as flowId, so in the generated API docs the two are told apart
     * only by their field names.
     */
    @ApiModelProperty(value = "流程ID")
    private String ffid;

    /*还原状态*/
    @ApiModelProperty(value = "还原状态")
    private String recallStatus;

    /*原住宿信息表Id*/
    @JsonSerialize(using = ToStringSerializer.class)
    @ApiModelProperty(value = "原住宿信息Id")
    private Long studentbedId;
    /*真实退宿时间*/
    @ApiModelProperty(value = "真实退宿时间")

    @DateTimeFormat(
            pattern = "yyyy-MM-dd"
    )
    @JsonFormat(
            pattern = "yyyy-MM-dd"
    )
    private Date realTime;
}
