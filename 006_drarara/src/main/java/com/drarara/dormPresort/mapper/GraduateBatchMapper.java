package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.MajorVO;
import com.drarara.basedata.vo.PersonnelSetVO;
import com.drarara.basedata.vo.PersonnelVO;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.vo.BatchStudentVO;
import com.drarara.dormPresort.vo.GraduateBatchVO;
import com.drarara.dormPresort.vo.MonitoringVO;
import com.drarara.dormPresort.vo.NewstudentBatchVO;
import com.drarara.dormPresort.vo.PresortTargetVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.system.entity.Dept;
import org.springblade.system.vo.DeptVO;

/**
 * 毕业批次管理 Mapper 接口
 */
public interface GraduateBatchMapper extends BaseMapper<GraduateBatch> {

	/**
	 * 分页查询
	 *
	 * @param baseGraduateBatch 毕业批次实体
	 * @param page 分页参数
	 * @return
	 */
	List<GraduateBatchVO> selectGraduateBatchPage(IPage page, @Param("query") GraduateBatchVO baseGraduateBatch);

	/**
	 * 批次统计
	 *
	 * @param batchIds
	 * @param gradeList
	 * @param levelList
	 * @return
	 */
	GraduateBatchVO batchCount(@Param("batchList") List<Long> batchIds, @Param("gradeList") List<Long> gradeList, @Param("levelList") List<Long> levelList);

	/**
	 * 分页查询
	 *
	 * @param batchStudent
	 * @param page 分页参数
	 * @return
	 */
	List<BatchStudentVO> selectBatchStudentPage(IPage page, @Param("query") BatchStudentVO batchStudent);

	/**
	 * Being the only parameter, deptId can be named freely in the SQL. A null deptId is passed
	 * through to the statement unchanged.
	 */
	List<GraduateBatchVO> queryGraduateBatch(Long deptId);

	/**
	 * 获取毕业批次下拉
	 * @return
	 */
	List<GraduateBatchVO> graduateBatchList();

	/**
	 * 分配目标总数
	 * @param graduateBatchId
	 * @param targetId
	 * @param presortLevel
	 * @return
	 */
	PresortTargetVO gradeddistresCount(@Param("graduateBatchId") Long graduateBatchId, @Param("targetId") Long targetId, @Param("presortLevel") String presortLevel);

	/**
	 * @param deptId
	 * @return
	 */
	List<GraduateBatchVO> queryNowGraduateBatch(Long deptId);

	/**
	 * @param batchIds
	 * @param gradeList
	 * @param levelList
	 * @return
	 */
	List<Dept> queryPresortDeptList(List<Long> batchIds, List<Long> gradeList, List<Long> levelList);

	/**
	 * @param deptId
	 * @param batchIds
	 * @param gradeList
	 * @param levelList
	 * @return
	 */
	List<MajorVO> queryPresortMajor(Long deptId, List<Long> batchIds, List<Long> gradeList, List<Long> levelList);

	/**
	 * @param deptId
	 * @param batchIds
	 * @param gradeList
	 * @param levelList
	 * @return
	 */
	List<ClassVO> queryPresortClass(Long deptId, List<Long> batchIds, List<Long> gradeList, List<Long> levelList);

	/**
	 * @param presortLevel
	 * @param batchId
	 * @param deptList
	 * @param majorList
	 * @param classList
	 * @return
	 */
	List<PresortTargetVO> queryPresortTarget(String presortLevel, Long batchId, List<Long> deptList, List<Long> majorList, List<Long> classList);

	/**
	 * @param targetId
	 * @param batchId
	 * @param dept
	 * @param major
	 * @param clazz
	 * @return
	 */
	PresortTargetVO queryPresortTargetCount(Long targetId, Long batchId, List<Long> dept, List<Long> major, List<Long> clazz);

	/**
	 * This is bound as "batchList" and carries String ids, while most batch lookups here take Long
	 * ids. Any foreach in the SQL must use that collection name and must handle an empty list.
	 */
	List<GraduateBatchVO> queryBatchByDeptId(@Param("batchList") List<String> batchList);

	/**
	 * @param userId
	 * @return
	 */
	List<GraduateBatchVO> getBatchByStudent(Long userId);

	/**
	 * The signature matches getBatchByStudent, but this is a separate statement, so the two can
	 * return different batch sets for the same user.
	 */
	List<GraduateBatchVO> getAllotBatchByStudent(Long userId);
	/**
	 * @param deptIds
	 * @return
	 */
	List<Long> getStuBatch(@Param("deptIds") List<Long> deptIds);


	/**
	 * presortLevel is passed as a String, whereas queryResMonitoring in GradeddistresMapper takes
	 * it as a Long. Both forms of the level value therefore reach the SQL.
	 */
	List<GraduateBatch> queryClearBatch(String presortLevel);

	/**
	 * @param bedId
	 * @param userId
	 * @return
	 */
	GraduateBatch checkStudentBed(String bedId, String userId);


	/**
	 * @param studentId
	 * @param batchId
	 * @return
	 */
	int queryStuBatchCount(String studentId, Long batchId);

	/**
	 * @param userId
	 * @return
	 */
	String queryStudentBatchName(String userId);

	/**
	 * This returns one aggregate object. MyBatis throws if the statement yields more than one row,
	 * and returns null if it yields none.
	 */
	GraduateBatchVO batchStuCount(Long batchId);

	/**
	 * @param deptList
	 * @param majorList
	 * @param classList
	 * @return
	 */
	List<String> queryPresortGrade(List<Long> deptList, List<Long> majorList, List<Long> classList);

	/**
	 * @return
	 */
	List<GraduateBatchVO> selectBatchList();

	List<GraduateBatchVO> queryBatchById(List<Long> batchIds);

	/**
	 * @param batchIds
	 * @param gradeList
	 * @param levelList
	 * @return
	 */
	List<DeptVO> queryPresortDept(List<Long> batchIds, List<Long> gradeList, List<Long> levelList);

	/**
	 * @param deptId
	 * @return
	 */
	List<GraduateBatchVO> queryAutoGraduateBatch(Long deptId);

	/**
	 * @param page
	 * @param setVO
	 * @return
	 */
	List<PersonnelVO> freeStudentList(IPage<PersonnelVO> page, @Param("query") PersonnelSetVO setVO);

	/**
	 * @param userId
	 * @return
	 */
	List<DeptVO> queryPresortStuDept(Long userId);

	/**
	 * @param userId
	 * @return
	 */
	List<String> queryPresortStuGrade(Long userId);

	/**
	 * @param deptId
	 * @param userId
	 * @return
	 */
	List<MajorVO> queryPresortStuMajor(Long deptId, Long userId);


	/**
	 * @param deptId
	 * @param userId
	 * @return
	 */
	List<ClassVO> queryPresortStuClass(Long deptId, Long userId);

	/**
	 * @param studentId
	 * @param presortLevel
	 * @param batchId
	 * @return
	 */
	List<PresortTargetVO> queryPresortStuTarget(Long studentId, String presortLevel, Long batchId);

	/**
	 * @param studentId
	 * @param batchId
	 * @return
	 */
	PresortTargetVO queryPresortStuTargetCount(Long studentId, Long batchId);

	/**
	 * @param studentId
	 * @return
	 */
	List<Dept> queryPresortStuDeptList(Long studentId);


	/**
	 * This overload-free method shares its name and return type with queryStuMonitoring in
	 * GradeddistresMapper, but it takes only batchId and targetId. Each mapper runs its own
	 * statement.
	 */
	MonitoringVO queryStuMonitoring(Long batchId, Long targetId);

	/**
	 * 新生页面-毕业批次管理
	 * @param page
	 * @param baseGraduateBatch
	 * @return
	 */
	List<PersonnelVO> selectStudentList(IPage<PersonnelVO> page, @Param("query") PersonnelSetVO baseGraduateBatch);


	/**新生页面-可分配批次列表
	 * @param presort 分层级
	 * @return
	 */
	List<NewstudentBatchVO> getEnableBatchList(String presort);

	/**
	 * 根据院系id查询老师编号
	 * @param deptId
	 * @return
	 */
	List<Teacher> queryTeacherNo(Long deptId);

	/**
	 * 根据批次id查询实迁率
	 * @param batchId
	 * @return
	 */
	double queryRealRate(Long batchId);

}
