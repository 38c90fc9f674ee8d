package com.drarara.dormPresort.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * StudentbedChoose实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_studentbed_choose")
@ApiModel(value = "StudentbedChoose对象", description = "StudentbedChoose对象")
public class StudentbedChoose extends BasicEntity {

	private static final long serialVersionUID = 1L;

}
