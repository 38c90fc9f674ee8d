/*
 * Maps a record of a freshman's virtual bed adjustment into its view object by copying its
 * properties with BeanUtil and returning the result unchecked.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 宿未关联新生调整虚拟床位记录表包装类，返回视图层所需的字段
 *
 */
public class StudentbedAdjustmentWrapper extends BaseEntityWrapper<StudentbedAdjustment, StudentbedAdjustmentVO>  {

	public static StudentbedAdjustmentWrapper build() {
		return new StudentbedAdjustmentWrapper();
	 }

	/**
	 * Overrides the base wrapper's per-entity conversion hook; the copy result, even null, goes
	 * back to the caller.
	 */
	@Override
	public StudentbedAdjustmentVO entityVO(StudentbedAdjustment studentbedAdjustment) {
		StudentbedAdjustmentVO studentbedAdjustmentVO = BeanUtil.copy(studentbedAdjustment, StudentbedAdjustmentVO.class);

		return studentbedAdjustmentVO;
	}

}
