package com.drarara.dormPresort.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * AutoPresort实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_auto_presort")
@ApiModel(value = "AutoPresort对象", description = "AutoPresort对象")
public class AutoPresort extends BasicEntity {

	private static final long serialVersionUID = 1L;

}
