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
 * 返校学生设置 Mapper 接口
 *
 */
public interface StudentOutSchoolMapper extends BaseMapper<StudentOutSchool> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentOutSchool
	 * @return
	 */
	List<StudentOutSchoolVO> selectStudentOutSchoolPage(IPage page, @Param("query") StudentOutSchoolVO studentOutSchool);
	
	/**
	 * 根据班级id获得同班级学生
	 * @param classId
	 * @return
	 */
	List<StudentOutSchoolVO> queryStudentOutSchoolByClassId(long classId);
	
	/**
	 * 根据学生id查询在申请范围内的请假申请数量
	 * @param id
	 * @return
	 */
	Integer checkOutSchoolByStudentId(Long id,String sTime,String eTime);
	
	/**
	 * 根据返校学生设置id获得它的离返校具体录入列表
	 * @param id
	 * @return
	 */
	List<StudentOutSchoolVO> queryDetailList(Long id);

	/**
	 * 根据申请id清理异常信息
	 * @param id
	 */
	void clearUpdate(Long id);

	/**
	 * 查询该用户的申请信息
	 * @param userId
	 * @param today
	 * @return
	 */
	List<StudentOutSchool> queryOutSchool(Long userId,String today);

	/**
	 * 查询系/专业/班级
	 * @param code
	 * @return
	 */
	List<Map<String,Object>> queryDormClassTree(String code, Long currentAccountId);

	/**
	 * 查询当前批次下的学生返校信息
	 * @param id
	 * @return
	 */
	List<OutSchoolBatchVO> batchDetail(String id);

	/**
	 * Like batchDetail, it takes the batch id as a String, not a Long, and returns batch-level
	 * rows.
	 */
	List<OutSchoolBatchVO> batchAll(String id);

	/**
	 * 查询申请是否在范围内
	 * @param batchNo
	 * @return
	 */
	Integer judgeBatch(String batchNo);

	/**
	 * Resolves a batch by its batch number; the result is a single object, so the query must match
	 * at most one row.
	 */
	OutSchoolBatchVO getBatchId(String batchNo);

	/**
	 * 根据批次id查询具体数据
	 * @param batchId
	 * @return
	 */
	List<StudentOutSchoolVO> judgeApplyOrReject(Long batchId);

	/**
	 * 查询离返校说明
	 * @return
	 */
	String getTextByCode();

	/**
	 * 查询所有批次节点的条件
	 * @return
	 */
	List<OutSchoolBatchVO> allBatch();

	/**
	 * Returns a count of out-of-school records for one student; callers should treat zero as none.
	 */
	Integer queryOutSchoolByStuId(Long stuId);

	/**
	 * 根据学号查询在返校状态的申请信息
	 * @param stuNo
	 * @return
	 */
	List<StudentOutSchoolVO> selectOutSchoolIngList(String stuNo);

	/**
	 * 根据学号修改自定义字段2
	 * @param stuNo
	 * @param status
	 * @return
	 */
	boolean updateStuStatusByStuNo(String stuNo,String status);
}
