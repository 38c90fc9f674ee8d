/*
 * Holds dormitory head counts alongside their filter fields (grade, io and alarm types, location
 * and organisation ids, query text) as one Lombok data object described for Swagger, with no logic
 * of its own.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "RotaCountVO对象", description = "RotaCountVO对象")
public class RotaCountVO {

  /**
   * Only this total is an Integer; the three counts below are Strings.
   */
  @ApiModelProperty(value = "总人数")
  private Integer stuNum;

  @ApiModelProperty(value = "在寝人数")
  private String inStus;

  @ApiModelProperty(value = "不在寝人数")
  private String outStus;

  @ApiModelProperty(value = "请假人数")
  private String leaveNum;

  @ApiModelProperty(value = "学年")
  private String grade;

  @ApiModelProperty(value = "进出类别")
  private String ioFlag;

  @ApiModelProperty(value = "预警类别")
  private String alarmType;

  @ApiModelProperty(value = "预警等级")
  private String alarmLevel;

  /**
   * ToStringSerializer writes the Long as a JSON string, 123 becoming "123", keeping large ids
   * exact for JavaScript clients; every id field below does likewise.
   */
  @ApiModelProperty(value = "校区id")
  @JsonSerialize(using = ToStringSerializer.class)
  private Long campusId;

  @ApiModelProperty(value = "园区id")
  @JsonSerialize(using = ToStringSerializer.class)
  private Long pakrId;

  @ApiModelProperty(value = "楼宇id")
  @JsonSerialize(using = ToStringSerializer.class)
  private Long buildingId;

  @ApiModelProperty(value = "单元id")
  @JsonSerialize(using = ToStringSerializer.class)
  private Long unitId;

  @ApiModelProperty(value = "学院id")
  @JsonSerialize(using = ToStringSerializer.class)
  private Long deptId;

  @ApiModelProperty(value = "专业id")
  @JsonSerialize(using = ToStringSerializer.class)
  private Long majorId;

  @ApiModelProperty(value = "班级id")
  @JsonSerialize(using = ToStringSerializer.class)
  private Long classId;

  @ApiModelProperty(value = "权限")
  private String sql;

  @ApiModelProperty(value = "查询条件")
  private String queryKey;

  @ApiModelProperty(value = "数据类型")
  private String dormType;
}
