/*
 * Summarizes one student's lodging: a bed description, the cost standard and the room type, plus
 * that student's swap, off-campus and check-out applications.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @description: 学生住宿处理情况
 */
@Data
public class StudentBedDetailVO {

    @ApiModelProperty("住宿信息详情")
    private String bedInfo;

    @ApiModelProperty("住宿标准")
    private String roomCost;

    @ApiModelProperty("房间规格")
    private String roomType;

    /**
     * None of the lists is initialized here, so each stays null until its setter fills it.
     */
    @ApiModelProperty("调换申请")
    private List<StudentbedAdjustmentVO> adjustmentList;

    @ApiModelProperty("校外住宿申请")
    private List<StudentOutSchoolVO> outSchoolList;

    @ApiModelProperty("退宿申请")
    private List<StudentbedCheckoutVO> checkoutList;



}
