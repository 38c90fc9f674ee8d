/*
 * Converts a student bed entity into its view object by copying its properties with BeanUtil.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.vo.StudentbedVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 住宿进度_学生宿位表包装类,返回视图层所需的字段
 *
 */
public class StudentbedWrapper extends BaseEntityWrapper<Studentbed, StudentbedVO>  {

	public static StudentbedWrapper build() {
		return new StudentbedWrapper();
	 }

	@Override
	public StudentbedVO entityVO(Studentbed studentbed) {
		// The copy is returned without a null check, so callers must handle a null result.
		StudentbedVO studentbedVO = BeanUtil.copy(studentbed, StudentbedVO.class);

		return studentbedVO;
	}

}
