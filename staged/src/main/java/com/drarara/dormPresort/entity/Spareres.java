package com.drarara.dormPresort.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * Spareres实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_spareres")
@ApiModel(value = "Spareres对象", description = "Spareres对象")
public class Spareres extends BasicEntity {

	private static final long serialVersionUID = 1L;

}
