/*
 * Extends the temporary bed entity with one quick-search keyword. Lombok generates the accessors,
 * and equality also compares inherited fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.StudentbedTemp;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生宿舍表（临时搭床）
 */
@Data
@ApiModel(value = "StudentbedTempVO对象", description = "StudentbedTempVO对象")
@EqualsAndHashCode(callSuper = true)
public class StudentbedTempVO extends StudentbedTemp {
    /**
     * A fixed serial version keeps serialized instances compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 快捷查询关键字
     */
    @ApiModelProperty(value = "快捷查询关键字")
    private String queryKey;
}
