// Stand-in for the system service's org.springblade.system.entity.DictBiz (a row of blade_dict_biz, the business
// dictionary).
package org.springblade.system.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("blade_dict_biz")
@ApiModel(value = "DictBiz对象", description = "DictBiz对象")
public class DictBiz implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	@JsonSerialize(using = ToStringSerializer.class)
	private Long id;

	@ApiModelProperty("租户ID")
	private String tenantId;

	@ApiModelProperty("父主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parentId;

	@ApiModelProperty("字典码")
	private String code;

	@ApiModelProperty("字典值")
	private String dictKey;

	@ApiModelProperty("字典名称")
	private String dictValue;

	@ApiModelProperty("排序")
	private Integer sort;

	@ApiModelProperty("字典备注")
	private String remark;

	@ApiModelProperty("是否已封存")
	private Integer isSealed;

	@TableLogic
	@ApiModelProperty("是否已删除")
	private Integer isDeleted;
}
