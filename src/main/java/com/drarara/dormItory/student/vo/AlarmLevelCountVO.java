/*
 * Holds, for one alarm level, its code, its display name and the counts of male and female
 * students with abnormal records.
 */
package com.drarara.dormItory.student.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 各异常等级男女个数
 *
 */
@Data
public class AlarmLevelCountVO {

    @ApiModelProperty("异常等级")
    private String alarmLevel;

    @ApiModelProperty("异常等级")
    private String alarmLevelName;

    @ApiModelProperty("异常男生")
    private Integer unStuManNums;

    @ApiModelProperty("异常女生")
    private Integer unStuWomanNums;
}
