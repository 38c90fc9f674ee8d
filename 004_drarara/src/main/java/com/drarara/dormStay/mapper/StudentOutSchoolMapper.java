package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.vo.StudentOutSchoolVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 学生离校申请表 Mapper 接口
 *
 */
public interface StudentOutSchoolMapper extends BaseMapper<StudentOutSchool> {

	/**
	 * 分页查询学生离校申请列表
	 * @param page 分页
	 * @param query 请求选项VO
	 * @return
	 */
	List<StudentOutSchoolVO> selectStudentOutSchoolPage(IPage page, @Param("query") StudentOutSchoolVO query);

	/**
	 * @Description 根据班级Id查询学生离校申请数据
	 * @param classId 班级Id
	 * @return
	 */
	List<StudentOutSchoolVO> queryStudentOutSchoolByClassId(long classId);

	/**
	 * @Description 根据学生Id,时间验证是否申请过离校
	 * @param studentId 学生Id
	 * @param startTime  申请开始时间
	 * @param endTime  申请结束时间
	 * @return
	 */
	Integer checkOutSchoolByStudentId(Long studentId, String startTime, String endTime);

	/**
	 * Unlike queryStudentOutSchoolByClassId, this takes a boxed Long, so a null class id reaches
	 * the SQL instead of failing at the call.
	 */
	List<StudentOutSchoolVO> queryDetailList(Long classId);

	/**
	 * Returns nothing, so callers cannot tell from this call whether the id matched a row.
	 */
	void clearUpdate(Long id);

	/**
	 * Returns a list, so callers must handle both an empty result and several records for one
	 * student and date.
	 */
	List<StudentOutSchool> queryOutSchool(Long studentId, String date);

	List<Map<String, Object>> queryDormClassTree(String key, Long days);
}
