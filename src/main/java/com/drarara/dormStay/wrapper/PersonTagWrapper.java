/*
 * Converts person tag entities to view objects by copying matching properties, with no lookup or
 * derived fields added.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.PersonTag;
import com.drarara.dormStay.vo.PersonTagVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 人员标签表包装类,返回视图层所需的字段
 *
 * @see org.springblade.core.mp.support.BaseEntityWrapper
 *
 */
public class PersonTagWrapper extends BaseEntityWrapper<PersonTag, PersonTagVO>  {

    public static PersonTagWrapper build() {
        return new PersonTagWrapper();
    }

    @Override
	public PersonTagVO entityVO(PersonTag personTag) {
		// requireNonNull turns a null copy result into a NullPointerException here rather than
		// later in the caller.
		PersonTagVO personTagVO = Objects.requireNonNull(BeanUtil.copy(personTag, PersonTagVO.class));
		return personTagVO;
    }

}
