/*
 * Turns a temporary dorm-choice record into its view object. build() makes a new wrapper for each
 * use, and entityVO copies the entity's properties into a fresh StudentbedChooseTempVO.
 */
package com.drarara.dormPresort.wrapper;

import com.drarara.dormPresort.entity.StudentbedChooseTemp;
import com.drarara.dormPresort.vo.StudentbedChooseTempVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 选舍表临时数据 包装类,返回视图层所需的字段
 */
public class StudentbedChooseTempWrapper extends BaseEntityWrapper<StudentbedChooseTemp, StudentbedChooseTempVO>  {

	public static StudentbedChooseTempWrapper build() {
		return new StudentbedChooseTempWrapper();
	}

	@Override
	public StudentbedChooseTempVO entityVO(StudentbedChooseTemp studentbedChooseTemp) {
		// requireNonNull makes a null copy result fail at once with a NullPointerException instead
		// of reaching the view.
		StudentbedChooseTempVO studentbedChooseTempVO = Objects.requireNonNull(BeanUtil.copy(studentbedChooseTemp, StudentbedChooseTempVO.class));

		return studentbedChooseTempVO;
	}

}
