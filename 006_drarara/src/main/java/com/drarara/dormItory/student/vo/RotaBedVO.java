package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * @Description: RotaBedVO对象
 */
@Data
@ApiModel(value = "RotaBedVO对象", description = "RotaBedVO对象")
public class RotaBedVO extends BasicEntity {
    //查询
    @ApiModelProperty(value = "查询")
    private String queryKey;
    //班级
    @ApiModelProperty(value = "性别")
    private String grade;
    /**
     * 寝室Id
     */

    @ApiModelProperty(value = "床位Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;

    /**
     * 院系
     */
    @ApiModelProperty(value = "院系Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;

    /**
     * 专业
     */
    @ApiModelProperty(value = "专业Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long majorId;

    /**
     * 班级
     */
    @ApiModelProperty(value = "班级Id")

    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;

    /**
     * 床位Id
     */
    @ApiModelProperty(value = "床位ID")

    @JsonSerialize(using = ToStringSerializer.class)
    private Long bedId;


    /**
     * 床位名
     */
    @ApiModelProperty(value = "床位名")
    private String bedName;

    /**
     * 性别
     */
    @ApiModelProperty(value = "性别")
    private String sex;

    /**
     * 学生Id
     */
    @ApiModelProperty(value = "学生ID")

    @JsonSerialize(using = ToStringSerializer.class)
    private Long studentId;

    /**
     * 学号
     */
    @ApiModelProperty(value = "学号")
    private String studentNo;

    /**
     * 院系
     */
    @ApiModelProperty(value = "院系")
    private String deptName;

    /**
     * 专业
     */
    @ApiModelProperty(value = "专业")
    private String majorName;

    /**
     * 班级
     */
    @ApiModelProperty(value = "班级")
    private String className;

    /**
     * 床位
     */
    @ApiModelProperty(value = "床位名")
    private String bedInfo;

    /**
     * 学生
     */
    @ApiModelProperty(value = "学生姓名")
    private String studentName;
    /**
     * 个人电话
     */
    @ApiModelProperty(value = "个人电话")
    private String phone;

    /**
     * 是否在寝 1不在寝
     */
    @ApiModelProperty(value = "是否在寝 1不在寝")
    private Integer ioFlag;

    /**
     * 请假
     */
    @ApiModelProperty(value = "请假")
    private Integer isLeave;

    /**
     * 异常类型
     */
    @ApiModelProperty(value = "异常类型")
    private String alarmType;

    /**
     * 异常等级
     */
    @ApiModelProperty(value = "异常等级")
    private String alarmLevel;

    /**
     * 异常等级
     */
    @ApiModelProperty(value = "异常等级")
    private String alarmLevelName;


    /**
     * 刷卡异常
     */
    @ApiModelProperty(value = "刷卡异常")
    private String unusualType;
    /**
     * 刷卡异常
     */
    @ApiModelProperty(value = "刷卡异常")
    private String unusualTypeName;

    /**
     * 时间
     */
    @ApiModelProperty(value = "时间")
    private String queryTime;

    /**
     * 刷卡异常时间
     */
    @ApiModelProperty(value = "刷卡异常时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date unusualTime;
    /**
     * 统计日期
     */
    @ApiModelProperty(value = "统计日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date unusualDay;

    /**
     * 刷卡异常Id
     */
    @ApiModelProperty(value = "刷卡异常Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;

}
