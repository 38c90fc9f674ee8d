/*
 * Builds NotInSchoolVO view objects from NotInSchool records; entityVO, the one override of the
 * base wrapper, does a plain BeanUtil property copy.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.NotInSchool;
import com.drarara.dormInOut.vo.NotInSchoolVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 不在校 包装类,返回视图层所需的字段
 *
 */
public class NotInSchoolWrapper extends BaseEntityWrapper<NotInSchool, NotInSchoolVO>  {

	public static NotInSchoolWrapper build() {
		return new NotInSchoolWrapper();
	}

	@Override
	public NotInSchoolVO entityVO(NotInSchool notInSchool) {
		// Matching property names decide what is copied, with no lookups or derived fields.
		NotInSchoolVO notInSchoolVO = BeanUtil.copy(notInSchool, NotInSchoolVO.class);

		return notInSchoolVO;
	}

}
