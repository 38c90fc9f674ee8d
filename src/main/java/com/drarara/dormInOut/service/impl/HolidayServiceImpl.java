/*
 * Lists holiday records. The page query wraps the query key in wildcards and then fills display
 * names on each row from the dictionary cache and the school-year cache. The three list methods
 * prepare the filter the same way before each calls its own mapper query. That preparation takes
 * the school year from the current term, defaults the enabled flag to "1", sets the end time to
 * now and wraps the key. The filter VO is changed in place throughout, so callers see these values
 * after the call.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.dormInOut.entity.Holiday;
import com.drarara.dormInOut.mapper.HolidayMapper;
import com.drarara.dormInOut.service.IHolidayService;
import com.drarara.dormInOut.vo.HolidayVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;

/**
 * The bean is registered under this explicit name rather than the default one derived from the
 * class, so lookups by name must use this string.
 */
@Service("inoutHolidayServiceImpl")
public class HolidayServiceImpl extends BasicServiceImpl<HolidayMapper, Holiday> implements IHolidayService {

	@Override
	public IPage<HolidayVO> selectHolidayPage(IPage<HolidayVO> page, HolidayVO holiday) {
		// Only this method guards against a null filter. The list methods below dereference it
		// directly.
		if (holiday != null && StrUtil.isNotBlank(holiday.getQueryKey())){
			holiday.setQueryKey("%" .concat(holiday.getQueryKey().concat("%")));
		}
		List<HolidayVO> holidayVOS = baseMapper.selectHolidayPage(page, holiday);
		if (holidayVOS!=null && !holidayVOS.isEmpty()){
			// Names are resolved row by row after the query. A blank code leaves the matching name
			// unset, and "1" in isEnable is looked up in the "yes_no" dictionary.
			holidayVOS.forEach(entity ->{
				if (StrUtil.isNotBlank(entity.getIsEnable())){
					entity.setIsEnableName(DictCache.getValue("yes_no",entity.getIsEnable()));
				}
				if (StrUtil.isNotBlank(entity.getSemester())){
					entity.setSemesterName(DictCache.getValue("school_term",entity.getSemester()));
				}
				if (StrUtil.isNotBlank(entity.getSchoolYear())){
					entity.setSchoolYearName(BaseCache.getSchoolYearStrByCode(entity.getSchoolYear()));
				}
			});
		}
		return page.setRecords(holidayVOS);
	}

	@Override
	public List<HolidayVO> getRecentlyHolidayList(IPage<HolidayVO> page, HolidayVO holiday) {
		// When no current term is cached, any school year the caller already set is kept.
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		if (nowSchoolTerm != null){
			String schoolYear = nowSchoolTerm.getSchoolYear();
			holiday.setSchoolYear(schoolYear);
		}
		if (StrUtil.isBlank(holiday.getIsEnable())) {
			holiday.setIsEnable("1");
		}
		// The end time is always overwritten with the current time, so a caller cannot choose it.
		holiday.setHolidayEndTime(DateUtil.now());
		if (StrUtil.isNotBlank(holiday.getQueryKey())){
			holiday.setQueryKey("%" .concat(holiday.getQueryKey().concat("%")));
		}
		// The page is passed so the mapper can paginate, but only the row list is returned. The
		// page's records are not set here.
		return baseMapper.getHolidayList(page,holiday);
	}

	@Override
	public List<HolidayVO> getHolidayListByTeacher(IPage<HolidayVO> page, HolidayVO holiday) {
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		if (nowSchoolTerm != null){
			String schoolYear = nowSchoolTerm.getSchoolYear();
			holiday.setSchoolYear(schoolYear);
		}
		if (StrUtil.isBlank(holiday.getIsEnable())) {
			holiday.setIsEnable("1");
		}
		holiday.setHolidayEndTime(DateUtil.now());
		if (StrUtil.isNotBlank(holiday.getQueryKey())){
			holiday.setQueryKey("%" .concat(holiday.getQueryKey().concat("%")));
		}
		return baseMapper.getHolidayListByTeacher(page,holiday);
	}

	@Override
	public List<HolidayVO> getHolidayLeaveListByTeacher(IPage<HolidayVO> page, HolidayVO holiday) {
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		if (nowSchoolTerm != null){
			String schoolYear = nowSchoolTerm.getSchoolYear();
			holiday.setSchoolYear(schoolYear);
		}
		if (StrUtil.isBlank(holiday.getIsEnable())) {
			holiday.setIsEnable("1");
		}
		holiday.setHolidayEndTime(DateUtil.now());
		if (StrUtil.isNotBlank(holiday.getQueryKey())){
			holiday.setQueryKey("%" .concat(holiday.getQueryKey().concat("%")));
		}
		return baseMapper.getHolidayLeaveListByTeacher(page,holiday);
	}

	@Override
	public List<HolidayVO> getHolidayByDay(String day) {
		// The day string is forwarded unchanged, so its expected format is set by the mapper
		// query.
		return baseMapper.getHolidayByDay(day);
	}
}
