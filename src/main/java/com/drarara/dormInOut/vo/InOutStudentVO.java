package com.drarara.dormInOut.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import org.springblade.core.secure.annotation.SecureClassFlag;
import org.springblade.core.secure.annotation.SecureFieldFlag;

/**
 * 门禁扫描结果
 */
@SecureClassFlag
@Data
public class InOutStudentVO {

	/**
	 * 是否成功
	 */
	@ApiModelProperty(value = "是否成功")
	private Boolean success;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
	private String deptName;

	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;

	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;

	/**
	 * 联系方式
	 */
	@ApiModelProperty(value = "电话")
	@SecureFieldFlag
	private String phone;

	/**
	 * 在寝状态
	 */
	@ApiModelProperty(value = "在寝状态")
	private String ioFlag;

	/**
	 * 床位信息
	 */
	@ApiModelProperty(value = "住宿信息")
	private String bedInfo;
}
