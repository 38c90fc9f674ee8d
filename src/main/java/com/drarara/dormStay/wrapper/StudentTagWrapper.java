/*
 * Copies student tag entities into their view objects property by property, adding nothing else.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.StudentTag;
import com.drarara.dormStay.vo.StudentTagVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 学生标签表包装类,返回视图层所需的字段
 *
 * @see org.springblade.core.mp.support.BaseEntityWrapper
 *
 */
public class StudentTagWrapper extends BaseEntityWrapper<StudentTag, StudentTagVO>  {

    /**
     * Each call gives a new wrapper instance; nothing is cached.
     */
    public static StudentTagWrapper build() {
        return new StudentTagWrapper();
    }

    @Override
	public StudentTagVO entityVO(StudentTag studentTag) {
		// A null copy result raises NullPointerException rather than being returned.
		StudentTagVO studentTagVO = Objects.requireNonNull(BeanUtil.copy(studentTag, StudentTagVO.class));
		return studentTagVO;
    }

}
