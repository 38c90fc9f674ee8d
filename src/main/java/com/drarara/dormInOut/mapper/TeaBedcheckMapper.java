/*
 * MyBatis-Plus mapper for TeaBedcheck rows, adding a paged VO query, a per-teacher-and-day lookup
 * and two write statements that take their values as strings.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.TeaBedcheck;
import com.drarara.dormInOut.vo.TeaBedcheckVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 记录老师查寝数据 Mapper 接口
 *
 */
public interface TeaBedcheckMapper extends BaseMapper<TeaBedcheck> {

	/**
	 * 自定义分页
	 * @param page
	 * @param query
	 * @return
	 */
	List<TeaBedcheckVO> selectTeaBedcheckPage(IPage page, @Param("query") TeaBedcheckVO query);

	/**
	 * Returns one TeaBedcheck, or null when the teacher has none that day.
	 */
	TeaBedcheck queryByTea(Long teaId, String day);

	void saveCheckDay(String checkDay);

	/**
	 * Saves a key and value pair; both are strings, so numbers must be formatted before the call.
	 */
	void saveTeaBedcheckParam(String paramKey, String paramValue);
}
