/*
 * Declares a view type for the dormitory resource tree that adds no fields to BasicEntity, so it
 * carries only the inherited columns.
 */
package com.drarara.dormDaily.vo;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 住宿资源树 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "DormTreeVO对象", description = "DormTreeVO对象")
public class DormTreeVO extends BasicEntity {
	private static final long serialVersionUID = 1L;

}
