/*
 * Carries a notice-to-building record plus extra text fields used for quick searches and for
 * display in API responses; every added value is held as a String, and Swagger annotations
 * describe each field for the generated API docs.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.NoticeBuilding;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates getters, setters, toString and equality for the added fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "NoticeBuildingVO对象", description = "NoticeBuildingVO对象")
public class NoticeBuildingVO extends NoticeBuilding {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "快捷查询关键字")
    private String queryKey;

    /**
     * Holds several building keys in one string rather than a list.
     */
    @ApiModelProperty(value = "楼宇主键集合")
    private String buildingIds;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "文本内容")
    private String content;

    @ApiModelProperty(value = "发布时间")
    private String publishTime;

    @ApiModelProperty(value = "发布人")
    private String publisher;

    @ApiModelProperty(value = "显示结束时间")
    private String startTime;

    @ApiModelProperty(value = "开始显示时间")
    private String endTime;

    @ApiModelProperty(value = "发布日期")
    private String releaseTime;

    @ApiModelProperty(value = "申请人")
    private String applyUser;

    @ApiModelProperty(value = "是否置顶")
    private String isTop;

    @ApiModelProperty(value = "是否启用")
    private String isEnable;

    @ApiModelProperty(value = "类型")
    private String catefory;

    @ApiModelProperty(value = "区域名称")
    private String areaFullName;

    @ApiModelProperty(value = "确认角色名称")
    private String checkRoleName;

    @ApiModelProperty(value = "确认人名称")
    private String checkUserName;

}
