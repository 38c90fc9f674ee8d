package com.drarara.dormPresort.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * Commonres实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_commonres")
@ApiModel(value = "Commonres对象", description = "Commonres对象")
public class Commonres extends BasicEntity {

	private static final long serialVersionUID = 1L;

}
