package com.drarara.dormPresort.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * GraduateBatch实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_graduate_batch")
@ApiModel(value = "GraduateBatch对象", description = "GraduateBatch对象")
public class GraduateBatch extends BasicEntity {

	private static final long serialVersionUID = 1L;

}
