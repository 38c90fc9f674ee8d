package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.vo.StudentOutSchoolVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 学生离校记录表 服务类
 *
 */
public interface IStudentOutSchoolService extends BasicService<StudentOutSchool> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentOutSchool
	 * @return
	 */
	IPage<StudentOutSchoolVO> selectStudentOutSchoolPage(IPage<StudentOutSchoolVO> page, StudentOutSchoolVO studentOutSchool);

	/**
	 * 查询班级离校情况
	 * @param classId
	 * @return
	 */
    List<StudentOutSchoolVO> queryStudentOutSchoolByClassId(long classId);

    /**
     * 查询学生在当前时间段是否请假
     */
    Integer checkOutSchoolByStudentId(Long studentId, String checkInTime, String checkOutTime);

	/**
	 * Detail rows for a leave-school record, used by the flow screens.
	 */
	List<StudentOutSchoolVO> queryDetailList(Long querys);

	/**
	 * 流程调用
	 * @param id 流程主表id
	 * @return r
	 */
	R<Map<String,String>> flowOutSchoolDetail(Long id);

	/**
	 * Clears update state on a leave record by id; it returns nothing, so callers get no result
	 * back.
	 */
	void clearUpdate(Long id);

	/**
	 * @Description //查询lke里学生的离校记录
	 * @param studentId
	 * @param date
	 * @return
	 */
	List<StudentOutSchool> queryOutSchool(Long studentId,String date);
}
