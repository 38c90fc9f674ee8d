// Stand-in for the system service's org.springblade.system.entity.Menu (a row of blade_menu, a menu of the front end;
// answered as the menu-history / quick-menu lists).
package org.springblade.system.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("blade_menu")
@ApiModel(value = "Menu对象", description = "Menu对象")
public class Menu implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	@JsonSerialize(using = ToStringSerializer.class)
	private Long id;

	@ApiModelProperty("父级菜单")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parentId;

	@ApiModelProperty("菜单编号")
	private String code;

	@ApiModelProperty("菜单名称")
	private String name;

	@ApiModelProperty("菜单别名")
	private String alias;

	@ApiModelProperty("请求地址")
	private String path;

	@ApiModelProperty("菜单资源")
	private String source;

	@ApiModelProperty("排序")
	private Integer sort;

	@ApiModelProperty("菜单类型")
	private Integer category;

	@ApiModelProperty("菜单类型")
	private Integer type;

	@ApiModelProperty("操作按钮类型")
	private Integer action;

	@ApiModelProperty("是否打开新页面")
	private Integer isOpen;

	@ApiModelProperty("备注")
	private String remark;
}
