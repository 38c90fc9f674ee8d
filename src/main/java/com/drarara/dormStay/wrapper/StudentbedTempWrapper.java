/*
 * Converts a virtual bed entity into its view object through a BeanUtil property copy, and throws
 * NullPointerException when the copy yields null instead of returning null.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.StudentbedTemp;
import com.drarara.dormStay.vo.StudentbedTempVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 住宿进度_虚拟宿位表包装类,返回视图层所需的字段
 *
 */
public class StudentbedTempWrapper extends BaseEntityWrapper<StudentbedTemp, StudentbedTempVO>  {

	/**
	 * Static factory that returns a new wrapper on each call.
	 */
	public static StudentbedTempWrapper build() {
		return new StudentbedTempWrapper();
	 }

	@Override
	public StudentbedTempVO entityVO(StudentbedTemp studentbedTemp) {
		StudentbedTempVO studentbedTempVO = Objects.requireNonNull(BeanUtil.copy(studentbedTemp, StudentbedTempVO.class));

		return studentbedTempVO;
	}

}
