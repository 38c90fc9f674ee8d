/*
 * Extends the User entity with extra query and display fields, such as a quick-search key, area,
 * college, building and user id strings, carried alongside user data. Lombok's @Data generates
 * accessors for every field here, and equality and hashing also compare the inherited User fields
 * because callSuper is true. The class and its phone field carry the security library's marker
 * annotations.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.User;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.secure.annotation.SecureClassFlag;
import org.springblade.core.secure.annotation.SecureFieldFlag;

/**
 * 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UserVO对象", description = "UserVO对象")
@SecureClassFlag
public class UserVO extends User {
    private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "快速查询")
	private String queryKey;

	@ApiModelProperty(value = "楼宇范围")
	private String buildingScope;

	@ApiModelProperty(value = "院系")
	private String collegeName;
	@ApiModelProperty(value = "区域")
	private String areaId;
	/**
	 * Holds several area ids as numbers, while areaId above holds a single one as text.
	 */
	@ApiModelProperty(value = "区域")
	private List<Long> areaIds;
	@ApiModelProperty(value = "院系")
	private String collegeId;

	@ApiModelProperty(value = "专业")
	private String majorId;
	@ApiModelProperty(value = "年级")
	private String studentYear;

	@ApiModelProperty(value = "班级")
	private String classesId;

	@ApiModelProperty(value = "楼宇主键")
	private String buildingIds;

	@ApiModelProperty(value = "楼宇名称")
	private String buildingNames;

	@ApiModelProperty(value = "楼宇")
	private String areaName;

	/**
	 * The only field in this class marked for the security library, paired with the class-level
	 * flag.
	 */
	@SecureFieldFlag
	private String phone;

	@ApiModelProperty(value = "人员列表")
	List<String> list;

	@ApiModelProperty(value = "楼宇")
	private String campusName;

	@ApiModelProperty(value = "楼宇")
	private String parkName;

	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	@ApiModelProperty(value = "楼宇")
	private String userNames;

	@ApiModelProperty(value = "楼宇主键")
	private String buildingId;

	@ApiModelProperty(value = "用户主键集合")
	private String userIds;

	@ApiModelProperty(value = "主键集合")
	private String ids;

}
