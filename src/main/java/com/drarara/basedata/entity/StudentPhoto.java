/*
 * Maps a row of base_student_photo with several photo slots for one student.
 * BaseCache.getStudentPhotoByType reads the slots by type codes 01 to 05 and falls back to
 * studentPhoto when the chosen slot is blank. otherPhoto has no code there and is never selected
 * by that method.
 */
package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生照片实体类（基础数据服务 base_student_photo）
 */
@Data
@TableName("base_student_photo")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentPhoto对象", description = "学生照片")
public class StudentPhoto extends TenantBasicEntity {

	/**
	 * Fixed version id. studentId is written as a JSON string, and the photo fields are plain
	 * strings.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学生id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生id")
	private Long studentId;
	/**
	 * 学籍照片
	 */
	@ApiModelProperty(value = "学籍照片")
	private String studentPhoto;
	/**
	 * 个人照片
	 */
	@ApiModelProperty(value = "个人照片")
	private String personalPicture;
	/**
	 * 考生照片
	 */
	@ApiModelProperty(value = "考生照片")
	private String examsPhoto;
	/**
	 * 人脸照片
	 */
	@ApiModelProperty(value = "人脸照片")
	private String facePhoto;
	/**
	 * 毕业照片
	 */
	@ApiModelProperty(value = "毕业照片")
	private String graduationPicture;
	/**
	 * 其他照片
	 */
	@ApiModelProperty(value = "其他照片")
	private String otherPhoto;

}
