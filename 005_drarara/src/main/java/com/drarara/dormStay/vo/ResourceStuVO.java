/*
 * Carries one student's dormitory placement for display: the student's own ids and names, their
 * department, major, grade and class, their sex, their bed and room labels, the cost standard, and
 * three lists of staff records. The class holds only fields, so every value is filled in by
 * whichever code builds it. The three Long ids are written to JSON as strings by Jackson's
 * ToStringSerializer, because JavaScript numbers lose precision above 2^53.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.vo.TeacherVO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ResourceStuVO {
    /**
     * 学生id
     */
    @ApiModelProperty("学生id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long studentId;

    /**
     * 床位id
     */
    @ApiModelProperty("床位id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long bedId;

    /**
     * 班级Id
     */
    @ApiModelProperty("班级Id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long classId;

    /**
     * 学生姓名
     */
    @ApiModelProperty("学生姓名")
    private String studentName;

    /**
     * 学生学号
     */
    @ApiModelProperty("学生学号")
    private String studentNo;

    /**
     * 院系名称
     */
    @ApiModelProperty("院系名称")
    private String deptName;

    /**
     * 专业名称
     */
    @ApiModelProperty("专业名称")
    private String majorName;

    /**
     * 年级
     */
    @ApiModelProperty("年级")
    private String grade;

    /**
     * 班级名称
     */
    @ApiModelProperty("班级名称")
    private String className;

    /**
     * 学生性别
     */
    @ApiModelProperty("学生性别")
    private String sex;

    /**
     * 学生性别
     */
    @ApiModelProperty("学生性别")
    private String sexValue;

    /**
     * 床位信息
     */
    @ApiModelProperty("床位信息")
    private String bedInfo;

    /**
     * 房间标记名
     */
    @ApiModelProperty("房间标记名称")
    private String roomSignName;

    /**
     * 收费标准
     */
    @ApiModelProperty("收费标准")
    private String costName;

    /**
     * 辅导员列表
     */
    @ApiModelProperty("辅导员列表")
    private List<TeacherVO> tutorList;

    /**
     * 班主任列表
     */
    @ApiModelProperty("班主任列表")
    private List<TeacherVO> masterList;

    /**
     * 楼宇管理员列表
     */
    @ApiModelProperty("楼宇管理员列表")
    private List<TeacherVO> resAdminList;


}
