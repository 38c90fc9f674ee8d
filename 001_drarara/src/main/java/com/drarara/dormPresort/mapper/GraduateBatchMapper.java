package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Major;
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
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.PresortTargetVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.system.entity.Dept;
import org.springblade.system.vo.DeptVO;

/**
 * 预分管理 Mapper 接口
 *
 */
public interface GraduateBatchMapper extends BaseMapper<GraduateBatch> {


	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param graduateBatch
	 * @return
	 */
	List<GraduateBatchVO> selectGraduateBatchPage(IPage page, @Param("query")GraduateBatchVO graduateBatch);

	/**
	 *
	 * @param batchList
	 * @param gradeList
	 * @param levelList
	 * @return
	 */
	GraduateBatchVO batchCount(@Param("batchList") List<Long> batchList,@Param("gradeList")List<Long> gradeList,@Param("levelList")List<Long> levelList);
	/**
	 * 通过预分ID 查询学生信息
	 * @param page
	 * @param query
	 * @return
	 */
	List<BatchStudentVO> selectBatchStudentPage(IPage page, @Param("query") BatchStudentVO query);

	/**
	 * 获取批次下拉框列表
	 * @param deptId
	 * @return
	 */
	List<GraduateBatchVO> queryGraduateBatch(Long deptId);

	/**
	 * 生成批次列表
	 * @return
	 */
	List<GraduateBatchVO> graduateBatchList();

	/**
	 * 计算分配床位总数
	 * @param graduateBatchId
	 * @param targetId
	 * @param presortLevel
	 * @return
	 */
	PresortTargetVO gradeddistresCount(@Param("graduateBatchId") Long graduateBatchId,@Param("targetId") Long targetId,@Param("presortLevel") String presortLevel);
	/**
	 * 获取批次下已分配床位总数 通过院系专业
	 * @param graduateBatchId
	 * @param targetId
	 * @param presortLevel
	 * @param studentType
	 * @return
	 */
	PresortTargetVO gradeddistresDeptMajorCount(@Param("graduateBatchId") Long graduateBatchId,@Param("targetId") Long targetId,@Param("presortLevel") String presortLevel,@Param("studentType") String studentType);

	/**
	 * 获取批次已分配床位总数 通过院系班级
	 * @param graduateBatchId
	 * @param targetId
	 * @param presortLevel
	 * @param studentType
	 * @return
	 */
	PresortTargetVO gradeddistresDeptClassCount(@Param("graduateBatchId") Long graduateBatchId,@Param("targetId") Long targetId,@Param("presortLevel") String presortLevel,@Param("studentType") String studentType);

	/**
	 * 获取批次已分配床位总数 通过专业班级
	 * @param graduateBatchId
	 * @param targetId
	 * @param presortLevel
	 * @param studentType
	 * @return
	 */
	PresortTargetVO gradeddistresMajorClassCount(@Param("graduateBatchId") Long graduateBatchId,@Param("targetId") Long targetId,@Param("presortLevel") String presortLevel,@Param("studentType") String studentType);

	List<GraduateBatchVO> queryNowGraduateBatch(Long deptId);

	List<Dept> queryPresortDeptList(List<Long> batchList, List<Long> gradeList, List<Long> levelList);

	List<MajorVO> queryPresortMajor(Long deptId, List<Long> batchList, List<Long> gradeList, List<Long> levelList);

	List<ClassVO> queryPresortClass(Long deptId, List<Long> batchList, List<Long> gradeList, List<Long> levelList);

	List<PresortTargetVO> queryPresortTarget(String presortLevel,Long deptId, List<Long> batchList, List<Long> gradeList, List<Long> levelList);

	/**
	 * Filters by grade, major and class lists rather than by one presort level, and pairs a batch
	 * with a single target.
	 */
	PresortTargetVO queryPresortTargetCount(Long graduateBatchId,Long targetId, List<Long> gradeList, List<Long> majorList, List<Long> classList);

	/**
	 * Takes batch identifiers as strings under the name batchList; no department id is passed
	 * despite the method name.
	 */
	List<GraduateBatchVO> queryBatchByDeptId(@Param("batchList") List<String> batchList);


	/**
	 * 根据学生id 获取当前批次id 的详情
	 * @param studentId
	 * @return
	 */
	List<GraduateBatchVO> getBatchByStudent(Long studentId);

	/**
	 * 根据学生id 获取当前批次id 的详情 (住宿资格相关)
	 * @param studentId
	 * @return
	 */
	List<GraduateBatchVO> getAllotBatchByStudent(Long studentId);

	/**
	 * 获取当前学生参与的预分批次列表
	 */
	List<Long> getStuBatch(@Param("deptIds") List<Long> deptIds);

	/**
	 * 获取已完成预分的批次列表
	 * @return
	 */
	List<GraduateBatch> queryClearBatch(String batchName);

	/**
	 * 检查学生在上个完成预分批次中的床位
	 * @param studentNo
	 * @return
	 */
	GraduateBatch checkStudentBed(String campusId,String studentNo);

	/**
	 * 查看学生是否参加了该预分批次
	 * @param studentNo
	 * @param batchId
	 * @return
	 */
	int queryStuBatchCount(String studentNo, Long batchId);

	/**
	 * The return type is a single String, so the statement must yield at most one row per student
	 * number; MyBatis raises an error on more than one.
	 */
	String queryStudentBatchName(String studentNo);

	/**
	 * 批次详情统计
	 * @param graduateBatchId
	 * @return
	 */
	GraduateBatchVO batchStuCount(Long graduateBatchId);

	/**
	 * This is a list-based grade query; the service method queryPresortGrade takes one batch id
	 * instead.
	 */
	List<String> queryPresortGrade(List<Long> batchIds, List<Long> gradeList, List<Long> levelList);

	/**
	 * No filter arguments, so every batch the statement selects is returned.
	 */
	List<GraduateBatchVO> selectBatchList();
	/**
	 * The argument is a grade list even though the method name says by id.
	 */
	List<GraduateBatchVO> queryBatchById(List<Long> gradeList);

	List<DeptVO> queryPresortDept(List<Long> batchIds, List<Long> gradeList, List<Long> levelList);

    /**
     * This is the department-scoped variant; the service method of the same name takes no
     * arguments.
     */
    List<GraduateBatchVO> queryAutoGraduateBatch(Long deptId);

	/**
	 * 空床自动匹配待分配床位学生接口
	 * @param page
	 * @param gradeList
	 * @return
	 */
	List<PersonnelVO> freeStudentList(IPage<PersonnelVO> page, @Param("query") PersonnelSetVO gradeList);

	/**
	 * 预分学生获取院系列表
	 * @param batchId
	 * @return
	 */
	List<DeptVO> queryPresortStuDept(Long batchId);

	/**
	 * The No variants add a grade string on top of the batch and department filters of their plain
	 * counterparts.
	 */
	List<DeptVO> queryPresortDeptNo(Long batchId,String grade);

	/**
	 * Returns grades as strings, matching the String grade that the No variants take.
	 */
	List<String> queryPresortStuGrade(Long batchId);
    /**
     * 通过院系获取预分列表
     * @param batchId
     * @return
     */
	List<MajorVO> queryPresortStuMajor(Long batchId,Long deptId);
	/**
	 * 通过院系获取预分列表
	 * @param batchId
	 * @return
	 */
	List<MajorVO> queryPresortStuMajorNo(Long batchId,Long deptId,String grade);

	/**
	 * 通过专业获取预分列表
	 * @param batchId
	 * @return
	 */
	List<ClassVO> queryPresortStuClass(Long batchId,Long majorId);


	/**
	 * 通过专业获取预分列表
	 * @param batchId
	 * @return
	 */
	List<ClassVO> queryPresortStuClassNo(Long batchId,Long majorId,String grade);

	/**
	 * 查看预分床位数
	 * @param batchId
	 * @return
	 */
	Map getPresortBedTotal(Long batchId,Long deptId);

	/**
	 * The result is a raw Map, so its keys are whatever column aliases the statement selects;
	 * callers read them by name.
	 */
	Map getPresortStudentTotal(Long batchId,Long deptId);

	/**
	 * 查询预分的具体院系
	 * @param batchId
	 * @param presortLevel
	 * @return
	 */
	List<PresortTargetVO> queryPresortStuTarget(Long batchId, String presortLevel,Long deptId );

	/**
	 * Here the grade takes the place of a batch id as the scope.
	 */
	List<PresortTargetVO> queryPresortTargetNo(String presortLevel, Long deptId,String grade );

	/**
	 * Returns one target for a level, batch and grade, so the statement must produce a single row.
	 */
	PresortTargetVO queryGraduateBatchDetaiNo(String presortLevel, Long batchId,String grade );

	/**
	 * 获取预分批次详情的统计人数
	 * @param batchId
	 * @param deptId
	 * @return
	 */
	PresortTargetVO queryPresortStuTargetCount(Long batchId,Long deptId);

	/**
	 * 查询预分批次排查 学生关联所有院系id
	 * @param batchId
	 * @return
	 */
	List<Dept> queryPresortStuDeptList(Long batchId);

	/**
	 * 查询预分批次排查 学生关联所有院系id
	 * @return
	 */
	List<Dept> queryPresortStuDeptListNo(String grade);

	/**
	 * 查询预分学生的异动记录
	 * @param studentId
	 * @return
	 */
	MonitoringVO queryStuMonitoring(Long batchId,Long studentId);

	/**
	 * 获取待分配学生列表
	 * @param page
	 * @param query
	 * @return
	 */
	List<PersonnelVO> selectStudentList(IPage<PersonnelVO> page, @Param("query") PersonnelSetVO query);

	/**
	 * The grade is a string here, while queryClassList takes it as an Integer.
	 */
	List<NewstudentBatchVO> getEnableBatchList(String grade);

	/**
	 * Scoped by department only.
	 */
	List<Teacher> queryTeacherNo(Long deptId);

	/**
	 * 获取真实率
	 * @param batchId
	 * @return
	 */
	double queryRealRate(Long batchId);

	/**
	 * Scoped by department plus grade, major and class lists, with no batch id.
	 */
	PresortTargetVO queryPresortTargetDetail(String presortLevel, Long deptId, List<Long> gradeList, List<Long> majorList, List<Long> classList);

    /**
     * Argument order here is batchId, presortLevel, deptId, which differs from
     * queryPresortStuTarget.
     */
    PresortTargetVO queryPresortStuTargetDetail(Long batchId,String presortLevel,Long deptId);

	//老生
	PresortTargetVO gradeddistresDeptMajorCountNo(Long graduateBatchId, Long targetId, String presortLevel, String studentType);

	PresortTargetVO gradeddistresMajorClassCountNo(Long graduateBatchId, Long targetId, String presortLevel, String studentType);

	PresortTargetVO gradeddistresDeptClassCountNo(Long graduateBatchId, Long targetId, String presortLevel, String studentType);

	/**
	 * The entity is fully qualified because a simple name Class would clash with java.lang.Class.
	 */
	List<com.drarara.basedata.entity.Class> queryClassList(Integer grade);

	/**
	 * deptId is a String here, while the other mapper methods take Long department ids.
	 */
	List<Major> queryMajorList(Integer grade, String deptId);

	/**
	 * collegeId is passed as a String.
	 */
	List<Dept> queryDeptList(Integer grade, String collegeId);

	/**
	 * 获取未参与预分批次名单
	 * @param page
	 * @param presortStudentVO
	 * @return
	 */
	List<PresortStudentVO> selectNewStuPage(IPage<PresortStudentVO> page, @Param("query") PresortStudentVO presortStudentVO);
}
