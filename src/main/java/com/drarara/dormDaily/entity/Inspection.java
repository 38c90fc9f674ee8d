/*
 * Holds one dormitory hygiene inspection as a MyBatis-Plus entity mapped to the dorm_inspection
 * table, recording the room, inspector, time, media, remarks, room and personal deductions, grade,
 * school year and semester. Lombok @Data generates the accessors, and equals/hashCode leave out
 * fields inherited from BasicEntity, so two records with equal own fields compare equal even if
 * their inherited values differ. The Long ids are written to JSON as strings, so JavaScript
 * clients keep every digit of values above 2^53. checkTime uses the same yyyy-MM-dd HH:mm:ss
 * pattern for request binding and JSON output. status is mapped explicitly to the upper-case
 * STATUS column, and dormOrPersonalCheck picks the scoring mode: 0 for the default logic, 1 for
 * room scoring, 2 for personal scoring.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("dorm_inspection")
@ApiModel(value = "Inspection对象", description = "卫生检查")
public class Inspection extends BasicEntity implements Serializable {

    /**
     * Java serialization checks this fixed value against the class on reading, so changing it
     * makes stored or cached instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 宿舍ID
     */
    @ApiModelProperty(value = "宿舍Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;

    /**
     * 院系ID
     */
    @Deprecated
    @ApiModelProperty(value = "检查院系Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;


    /**
     * 检查人
     */
    @ApiModelProperty(value = "检查人")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long checkUser;

    /**
     * 检查时间
     */
    @ApiModelProperty(value = "检查时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date checkTime;

    /**
     * 检查照片
     */
    @ApiModelProperty(value = "房间检查照片")
    private String roomPhoto;

    /**
     * 检查小视频
     */
    @ApiModelProperty(value = "房间检查小视频")
    private String roomVideo;

    /**
     * 宿舍备注
     */
    @ApiModelProperty(value = "宿舍备注")
    private String checkRemark;

    /**
     * 周检查备注
     */
    @ApiModelProperty(value = "检查周")
    private String checkWeekRemark;

    /**
     * 房间分
     */
    @ApiModelProperty(value = "房间分")
    private Integer deductPointsRoom;

    /**
     * 个人扣分
     */
    @ApiModelProperty(value = "个人扣分")
    private Integer deductPoints;

    /**
     * 得分等级
     */
    @ApiModelProperty(value = "得分等级")
    private String pointsLevel;

    /**
     * 学年
     */
    @ApiModelProperty(value = "学年")
    private String schoolYear;

    /**
     * 学期
     */
    @ApiModelProperty(value = "学期")
    private String schoolSemester;

    /**
     * 状态
     */
    @TableField(value = "STATUS")
    private Integer status;

    /**
     * 检查宿舍或检查个人-定制
     * 0：默认逻辑
     * 1：宿舍打分
     * 2：个人打分
     */
    @ApiModelProperty(value = "检查宿舍或检查个人-示例学院定制；0：默认逻辑；1：宿舍打分；2：个人打分")
    private Integer dormOrPersonalCheck;


    /**
     * 检查备注
     */
    @ApiModelProperty(value = "检查备注")
    private String remark;

}
