package com.drarara.dormPresort.vo;

import com.drarara.dormPresort.entity.StudentbedChoose;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * StudentbedChoose视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentbedChooseVO对象", description = "StudentbedChooseVO对象")
public class StudentbedChooseVO extends StudentbedChoose {

	private static final long serialVersionUID = 1L;

}
