/*
 * Maps a message left by dormitory staff, a title and its content, to table dorm_leave_message;
 * all other columns come from BasicEntity.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 宿管留言表 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_leave_message")
@ApiModel(value = "LeaveMessage对象", description = "宿管留言表")
public class LeaveMessage extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 标题
	 */
	@ApiModelProperty(value = "标题")
	private String title;

	/**
	 * 留言内容
	 */
	@ApiModelProperty(value = "留言内容")
	private String content;

}
