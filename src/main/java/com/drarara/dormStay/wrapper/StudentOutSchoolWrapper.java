/*
 * Converts an off-campus housing application entity into its view object through a plain BeanUtil
 * property copy.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.vo.StudentOutSchoolVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 校外住宿申请表包装类,返回视图层所需的字段
 *
 */
public class StudentOutSchoolWrapper extends BaseEntityWrapper<StudentOutSchool, StudentOutSchoolVO>  {

	/**
	 * Each call returns a fresh wrapper instance.
	 */
	public static StudentOutSchoolWrapper build() {
		return new StudentOutSchoolWrapper();
	 }

	@Override
	public StudentOutSchoolVO entityVO(StudentOutSchool studentOutSchool) {
		// There is no null check here, so whatever the copy yields, null included, is returned as
		// is.
		StudentOutSchoolVO studentOutSchoolVO = BeanUtil.copy(studentOutSchool, StudentOutSchoolVO.class);

		return studentOutSchoolVO;
	}

}
