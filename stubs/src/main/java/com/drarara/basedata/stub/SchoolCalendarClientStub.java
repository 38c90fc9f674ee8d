/*
 * Stand-in: server side of com.drarara.basedata.feign.ISchoolCalendarClient (base-data service, drarara-basedata),
 * answered in-process from base_school_calendar. The current term is the row marked is_now = '1', else the
 * term whose start_time..end_time holds today. A school year is named by its code.
 */
package com.drarara.basedata.stub;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.stub.mapper.BaseStubSchoolCalendarMapper;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Primary
@Component
public class SchoolCalendarClientStub implements ISchoolCalendarClient {

	private final BaseStubSchoolCalendarMapper calendarMapper;

	public SchoolCalendarClientStub(BaseStubSchoolCalendarMapper calendarMapper) {
		this.calendarMapper = calendarMapper;
	}

	@Override
	public R<SchoolCalendar> getBySchoolTermCode(String schoolTermCode) {
		List<SchoolCalendar> list = calendarMapper.selectList(Wrappers.<SchoolCalendar>lambdaQuery()
			.eq(SchoolCalendar::getSchoolTermCode, schoolTermCode));
		return list.isEmpty() ? R.fail("学期不存在") : R.data(list.get(0));
	}

	@Override
	public R<SchoolCalendar> getNowSchoolTerm() {
		List<SchoolCalendar> list = calendarMapper.selectList(Wrappers.<SchoolCalendar>lambdaQuery()
			.eq(SchoolCalendar::getIsNow, "1"));
		if (list.isEmpty()) {
			Date now = new Date();
			list = calendarMapper.selectList(Wrappers.<SchoolCalendar>lambdaQuery()
				.le(SchoolCalendar::getStartTime, now).ge(SchoolCalendar::getEndTime, now)
				.orderByDesc(SchoolCalendar::getStartTime));
		}
		return list.isEmpty() ? R.fail("未设置当前学期") : R.data(list.get(0));
	}

	@Override
	public R<Map<String, String>> getSchoolYearMap(String tenantId) {
		List<SchoolCalendar> list = calendarMapper.selectList(Wrappers.<SchoolCalendar>lambdaQuery()
			.eq(StringUtil.isNotBlank(tenantId), SchoolCalendar::getTenantId, tenantId)
			.orderByAsc(SchoolCalendar::getSchoolYear));
		Map<String, String> map = new LinkedHashMap<>();
		for (SchoolCalendar calendar : list) {
			String code = calendar.getSchoolYear();
			if (code == null || map.containsKey(code)) {
				continue;
			}
			map.put(code, code);
		}
		return R.data(map);
	}

}
