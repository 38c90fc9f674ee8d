/*
 * View object that adds a quick-search keyword, queryKey, to the inherited manager entity fields;
 * its Lombok equality and hash also cover the superclass fields.
 */
package com.drarara.dormPresort.vo;

import com.drarara.dormPresort.entity.GraduateBatchManager;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户楼宇权限表视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "GraduateBatchManagerVO对象", description = "用户楼宇权限表")
public class GraduateBatchManagerVO  extends GraduateBatchManager {
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

}
