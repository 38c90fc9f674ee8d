/*
 * Turns a student bed-choice record into its view object. build() returns a new wrapper, and
 * entityVO copies the entity's properties into a new StudentbedChooseVO without filling any extra
 * fields.
 */
package com.drarara.dormPresort.wrapper;

import com.drarara.dormPresort.entity.StudentbedChoose;
import com.drarara.dormPresort.vo.StudentbedChooseVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 学生选床 包装类,返回视图层所需的字段
 */
public class StudentbedChooseWrapper extends BaseEntityWrapper<StudentbedChoose, StudentbedChooseVO>  {

	public static StudentbedChooseWrapper build() {
		return new StudentbedChooseWrapper();
	}

	@Override
	public StudentbedChooseVO entityVO(StudentbedChoose studentbedChoose) {
		// A null copy result raises NullPointerException here rather than returning null.
		StudentbedChooseVO studentbedChooseVO = Objects.requireNonNull(BeanUtil.copy(studentbedChoose, StudentbedChooseVO.class));

		return studentbedChooseVO;
	}

}
