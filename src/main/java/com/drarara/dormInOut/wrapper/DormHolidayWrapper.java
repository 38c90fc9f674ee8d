/*
 * Turns DormHoliday entities into DormHolidayVO view objects by copying the matching properties,
 * then fills readable names for the enable flag, semester and school year from cached lookups.
 */
package com.drarara.dormInOut.wrapper;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormInOut.entity.DormHoliday;
import com.drarara.dormInOut.vo.DormHolidayVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.system.cache.DictCache;

public class DormHolidayWrapper extends BaseEntityWrapper<DormHoliday, DormHolidayVO> {

	public static DormHolidayWrapper build() {
		return new DormHolidayWrapper();
	}

	@Override
	public DormHolidayVO entityVO(DormHoliday dormHoliday) {
		// If the copy yields null, requireNonNull throws NullPointerException here, before the
		// setters below run.
		DormHolidayVO entity = Objects.requireNonNull(BeanUtil.copy(dormHoliday, DormHolidayVO.class));

		// Blank codes are skipped, so the matching name field stays unset instead of being looked
		// up with an empty key.
		if (StrUtil.isNotBlank(entity.getIsEnable())) {
			entity.setIsEnableName(DictCache.getValue("yes_no", entity.getIsEnable()));
		}


		if (StrUtil.isNotBlank(entity.getSemester())) {
			entity.setSemesterName(DictCache.getValue("school_term", entity.getSemester()));
		}

		// School-year names come from BaseCache, not from the dictionary cache used for the two
		// fields above.
		if (StrUtil.isNotBlank(entity.getSchoolYear())) {
			entity.setSchoolYearName(BaseCache.getSchoolYearStrByCode(entity.getSchoolYear()));
		}

		return entity;
	}


}
