package com.drarara.dormPresort.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * Gradeddistres实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_gradeddistres")
@ApiModel(value = "Gradeddistres对象", description = "Gradeddistres对象")
public class Gradeddistres extends BasicEntity {

	private static final long serialVersionUID = 1L;

}
