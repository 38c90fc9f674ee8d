/*
 * Declares student alarm-level operations: a paged list, student ids filtered by time, type,
 * buildings, level and departments, a single student's level record, and the levels whose alarms
 * can be ended at a given time.
 */
package com.drarara.dormItory.student.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.student.entity.ItoryStuAlarmLevel;
import com.drarara.dormItory.student.vo.ItoryStuAlarmLevelVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * <p>
 * 智能寝室 - 学生预警等级 服务类
 * </p>
 *
 */
public interface IItoryStuAlarmLevelService extends BasicService<ItoryStuAlarmLevel> {

	IPage<ItoryStuAlarmLevelVO> selectItoryStuAlarmLevelPage(IPage<ItoryStuAlarmLevelVO> page, ItoryStuAlarmLevelVO itoryStuAlarmLevel);


	List<Long> queryAlarmStuList(List<String> time, String type, String builngIds, Integer level, String deptIds);


	ItoryStuAlarmLevelVO queryAlarmStu(Long studentId);

	/**
	 * 查询可以关闭的预警等级列表
	 * @param time 时间
	 * @return
	 */
	List<ItoryStuAlarmLevel> queryEndAlarmStu(String time);
}
