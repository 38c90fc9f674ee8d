package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 学生照片实体类（基础数据服务 base_student_photo）
 */
@Data
@TableName("base_student_photo")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentPhoto对象", description = "学生照片")
public class StudentPhoto extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * studentId
	 */
	@ApiModelProperty(value = "studentId")
	private Long studentId;
	/**
	 * studentPhoto
	 */
	@ApiModelProperty(value = "studentPhoto")
	private String studentPhoto;
	/**
	 * personalPicture
	 */
	@ApiModelProperty(value = "personalPicture")
	private String personalPicture;
	/**
	 * examsPhoto
	 */
	@ApiModelProperty(value = "examsPhoto")
	private String examsPhoto;
	/**
	 * facePhoto
	 */
	@ApiModelProperty(value = "facePhoto")
	private String facePhoto;
	/**
	 * graduationPicture
	 */
	@ApiModelProperty(value = "graduationPicture")
	private String graduationPicture;
	/**
	 * otherPhoto
	 */
	@ApiModelProperty(value = "otherPhoto")
	private String otherPhoto;

}
