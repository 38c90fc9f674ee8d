/*
 * Declares data access for StudentOutSchool records and related OutSchoolBatchVO lookups: a paged
 * query, per-student and per-class lookups, an update that takes an out-school id, a class tree
 * built from a role and a user id, and batch lookups by name or time id.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.vo.OutSchoolBatchVO;
import com.drarara.dormStay.vo.StudentOutSchoolVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 长周末管理 Mapper 接口
 *
 */
public interface StudentOutSchoolMapper extends BaseMapper<StudentOutSchool> {


	List<StudentOutSchoolVO> selectStudentOutSchoolPage(IPage page, @Param("query") StudentOutSchoolVO studentOutSchoolVO);

	/**
	 * The class id is a primitive long, so a null Long from a caller throws NullPointerException
	 * on unboxing before the statement runs.
	 */
	List<StudentOutSchoolVO> queryStudentOutSchoolByClassId(long classId);

	/**
	 * The two time strings sit unannotated after the student id, so the statement names them by
	 * position as param2 and param3 unless compiled with -parameters.
	 */
	Integer checkOutSchoolByStudentId(Long studentId,String startTime,String endTime);
	//获取个人信息
	List<StudentOutSchoolVO> queryDetailList(Long studentId);
	//撤回时置为未上报
	void clearUpdate(Long outSchoolId);
	//我的申请
	List<StudentOutSchool> queryOutSchool(Long studentId, String pageType);

	/**
	 * Each tree node comes back as a generic map, and StudentbedMapper declares the same
	 * signature.
	 */
	List<Map<String,Object>> queryDormClassTree(String role, Long userId);
	//批次明细
	List<OutSchoolBatchVO> batchDetail(String batchName );
	//批次明细
	List<OutSchoolBatchVO> batchAll(String batchName );

	//判断是审核还是报名
	Integer judgeBatch(String originTimeId);
	//返回id
	OutSchoolBatchVO getBatchId(String timeId);
	//判断是审核还是报名
	List<StudentOutSchoolVO> judgeApplyOrReject(Long studentOutSchoolId);
	//确定vobo获取规则
	String getTextByCode();
	//获取所有批次
	List<OutSchoolBatchVO> allBatch();
}
