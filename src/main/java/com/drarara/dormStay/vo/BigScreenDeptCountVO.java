/*
 * Carries one college's counts of used and unused beds for a dashboard view.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class BigScreenDeptCountVO {

    @ApiModelProperty(value = "学院名称")
    private String deptName;

    @ApiModelProperty(value = "使用床位数")
    private Integer useBeds;

    @ApiModelProperty(value = "使用床位数")
    private Integer unUseBeds;

}
