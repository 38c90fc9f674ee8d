/*
 * Holds dormitory statistics as one flat object: headcounts by attendance status, warning level
 * and hygiene score band, building capacity figures, and nested lists of buildings and
 * departments. Lombok's @Data generates getters, setters, equals, hashCode and toString, and the
 * Swagger annotations supply the field descriptions shown in API docs.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class AppCountVO {

    @ApiModelProperty("统计日期")
    private String queryTime;

    @ApiModelProperty("正常人数")
    private Integer normalStus;
    /**
     * Each attendance count has its own date string alongside the shared queryTime; dates are
     * plain strings, so no format is enforced here.
     */
    @ApiModelProperty("正常统计日期")
    private String normalStusTime;

    @ApiModelProperty("晚归人数")
    private Integer laterInStus;
    @ApiModelProperty("晚归统计日期")
    private String laterInStusTime;

    @ApiModelProperty("夜不归宿人数")
    private Integer neverBackStus;
    @ApiModelProperty("夜不归宿统计日期")
    private String neverBackStusTime;

    @ApiModelProperty("晚出人数")
    private Integer laterOutStus;
    @ApiModelProperty("晚出统计日期")
    private String laterOutStusTime;

    @ApiModelProperty("未打卡人数")
    private Integer noneStus;

    @ApiModelProperty("入住人数")
    private Integer stus;

    @ApiModelProperty("入住男人数")
    private Integer stuBoys;

    @ApiModelProperty("入住女人数")
    private Integer stuGirls;

    @ApiModelProperty("在寝人数")
    private Integer inStus;

    @ApiModelProperty("不在寝人数")
    private Integer outStus;

    @ApiModelProperty("预警1级人数")
    private Integer level1Stus;

    @ApiModelProperty("预警2级人数")
    private Integer level2Stus;

    @ApiModelProperty("预警3级人数")
    private Integer level3Stus;

    @ApiModelProperty("预警4级人数")
    private Integer level4Stus;

    @ApiModelProperty("预警5级人数")
    private Integer level5Stus;

    @ApiModelProperty("楼宇名称")
    private String buildingName;

    @ApiModelProperty("宿舍楼")
    private Integer buildings;

    @ApiModelProperty("房间总数")
    private Integer rooms;

    @ApiModelProperty("床位总数")
    private Integer beds;

    @ApiModelProperty("剩余床位数")
    private Integer freeBeds;

    @ApiModelProperty("楼宇集合")
    private List<AppBuidlingVO> buildingList;

    /**
     * The five hygiene fields are score bands, per their descriptions: below 60, 60-69, 70-79,
     * 80-89, above 90.
     */
    @ApiModelProperty("卫生小于60")
    private Integer inspection1Stus;
    @ApiModelProperty("卫生60-69")
    private Integer inspection2Stus;
    @ApiModelProperty("卫生70-79")
    private Integer inspection3Stus;
    @ApiModelProperty("卫生80-89")
    private Integer inspection4Stus;
    @ApiModelProperty("卫生大于90")
    private Integer inspection5Stus;

    @ApiModelProperty("晚归集合")
    private List<AppDeptVO> laterInList;

    @ApiModelProperty("未归集合")
    private List<AppDeptVO> neverBackList;

    /**
     * queryDate is kept apart from queryTime; its description names it as the date used to view
     * the daily attendance report.
     */
    @ApiModelProperty("查看考勤日报的日期")
    private String queryDate;
}
