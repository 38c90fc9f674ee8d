/*
 * Lombok @Data bean holding a card-swipe anomaly's type name and time.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class AppStudentVO {

    /**
     * 刷卡异常type
     */
    @ApiModelProperty(value = "刷卡异常")
    private String unusualTypeName;

    /**
     * 刷卡异常时间
     */
    @ApiModelProperty(value = "刷卡异常时间")
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private Date unusualTime;

}
