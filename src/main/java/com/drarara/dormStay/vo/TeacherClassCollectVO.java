/*
 * Summary of collection for one of a counselor's classes: total, registered, unregistered and
 * commuting head counts, plus a list of per-room collection entries.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
@ApiModel(value = "辅导员所带班级采集详情", description = "辅导员所带班级采集详情")
public class TeacherClassCollectVO {
    @ApiModelProperty(value = "班级名称")
    private String className;

    /**
     * These counts are primitive ints, so they default to 0 when unset. Nothing here checks that
     * they add up.
     */
    @ApiModelProperty(value = "班级总人数")
    private int classNum;

    @ApiModelProperty(value = "已登记人数")
    private int collectNum;

    @ApiModelProperty(value = "未登记人数")
    private int noCollectNum;

    @ApiModelProperty(value = "走读人数")
    private int outSchoolNum;

    @ApiModelProperty(value = "学生采集列表")
    private List<TeacherRoomCollectVO> roomCollectList;
}
