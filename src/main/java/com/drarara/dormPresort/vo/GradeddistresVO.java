/*
 * Adds no fields to the Gradeddistres entity, so it carries exactly the entity's data under a
 * separate API model name. Equality compares the inherited fields through callSuper.
 */
package com.drarara.dormPresort.vo;

import com.drarara.dormPresort.entity.Gradeddistres;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Gradeddistres视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "GradeddistresVO对象", description = "GradeddistresVO对象")
public class GradeddistresVO extends Gradeddistres {

	private static final long serialVersionUID = 1L;

}
