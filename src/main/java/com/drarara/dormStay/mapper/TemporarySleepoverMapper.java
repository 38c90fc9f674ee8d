package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.vo.TemporarySleepoverVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 学生临时留宿 Mapper 接口
 *
 */
public interface TemporarySleepoverMapper extends BaseMapper<TemporarySleepover> {

	/**
	 * 分页查询学生临时留宿列表
	 * @param page 分页
	 * @param query 请求选项VO
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<TemporarySleepoverVO> selectTemporarySleepoverPage(IPage page, @Param("query") TemporarySleepoverVO query);

	/**
	 * 根据学生id查询是否有需要提交申请的正常留宿申请
	 * @param studentId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	Integer checkSleepoverRecordByStudentId(Long studentId, String startTime, String endTime);

    /**
     * The Integer result can be null when the SQL yields no row, so unboxing it directly can
     * throw.
     */
    Integer selectTime(Long studentId, String time, String oldId);

    /**
     * Counts the student's stays that overlap the range from startTime to endTime, so a stay the
     * range encloses is found too.
     */
    Integer selectTimeRange(Long studentId, String startTime, String endTime, String oldId);

	/**
	 * Keyed by student id, whereas StudentOutSchoolMapper.clearUpdate takes a record id.
	 */
	void clearUpdate(Long studentId);

	/**
	 * key and days are unnamed and are bound by position in the XML.
	 */
	List<Map<String, Object>> queryDormClassTree(String key, Long days);

    /**
     * May return null rather than zero, so callers must check before unboxing.
     */
    Integer checkTemporarySleepover(Long studentId);

	/**
	 * 根据学号查询学生ID
	 */
	Long getStuId(String studentId);
}
