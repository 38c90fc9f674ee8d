/*
 * Declares the MyBatis-Plus mapper for student alarm-level records. On top of the inherited CRUD
 * it adds a data-scoped page query, a search for student ids over a day range, a lookup of one
 * record by id, and a per-tenant query that returns raw records.
 */
package com.drarara.dormItory.student.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.student.entity.ItoryStuAlarmLevel;
import com.drarara.dormItory.student.vo.ItoryStuAlarmLevelVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 学生预警级别记录 Mapper 接口
 *
 */
public interface ItoryStuAlarmLevelMapper extends BaseMapper<ItoryStuAlarmLevel> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param itoryStuAlarmLevel
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<ItoryStuAlarmLevelVO> selectItoryStuAlarmLevelPage(IPage page, @Param("query") ItoryStuAlarmLevelVO itoryStuAlarmLevel);

	/**
	 * Returns student ids matched against a list of check types between a start day and an end
	 * day, both passed as strings. The total is an Integer handed to the statement, and the tenant
	 * code limits the search.
	 */
	List<Long> queryAlarmStuList(List<String> keyLevelCheckTypeList, String startDay, String endDay, Integer total, String tenantCode);

	/**
	 * A single-object return means more than one matching row makes MyBatis throw rather than pick
	 * one.
	 */
	ItoryStuAlarmLevelVO queryAlarmStu(Long id);

	/**
	 * Returns the records found for one tenant code as entities rather than view objects.
	 */
	List<ItoryStuAlarmLevel> queryEndAlarmStu(String tenantCode);
}
