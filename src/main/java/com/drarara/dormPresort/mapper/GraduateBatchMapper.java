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
 * 选择毕业生批次 Mapper 接口
 *
 */
public interface GraduateBatchMapper extends BaseMapper<GraduateBatch> {

	/**
	 * 根据批次查询
	 *
	 * @param page
	 * @param graduateBatch
	 * @return
	 */
	List<GraduateBatchVO> selectGraduateBatchPage(IPage page, @Param("query") GraduateBatchVO graduateBatch);

	/**
	 * 整个批次的汇总总人数
	 *
	 * @param batchList
	 * @param gradeList
	 * @param levelList
	 * @return
	 */
	GraduateBatchVO batchCount(@Param("batchList") List<Long> batchList, @Param("gradeList") List<Long> gradeList, @Param("levelList") List<Long> levelList);

	/**
	 * 预分配列表分页
	 *
	 * @param page
	 * @param batchStudentVO
	 * @return
	 */
	List<BatchStudentVO> selectBatchStudentPage(IPage page, @Param("query") BatchStudentVO batchStudentVO);

	/**
	 * 查询批次  通过分组查询目标
	 *
	 * @param deptId
	 * @return
	 */
	List<GraduateBatchVO> queryGraduateBatch(Long deptId);

	/**
	 * 选择毕业生批次下拉
	 *
	 * @return
	 */
	List<GraduateBatchVO> graduateBatchList();


	/**
	 * 最新的status=1的统计数
	 *
	 * @param id
	 * @param targetId
	 * @return
	 */
	PresortTargetVO gradeddistresCount(@Param("graduateBatchId") Long id, @Param("targetId") Long targetId, @Param("presortLevel") String presortLevel);

	/**
	 * 按目标为01统计院系/科研团队的床位数
	 *
	 * @param id
	 * @param targetId
	 * @return
	 */
	PresortTargetVO gradeddistresDeptMajorCount(@Param("graduateBatchId") Long id, @Param("targetId") Long targetId, @Param("presortLevel") String presortLevel, @Param("studentType") String studentType);

	/**
	 * 按目标为01统计院系/科研团队的床位数-查询新生id
	 *
	 * @param id
	 * @param targetId
	 * @return
	 */
	PresortTargetVO gradeddistresDeptMajorCountNew(@Param("graduateBatchId") Long id, @Param("targetId") Long targetId, @Param("presortLevel") String presortLevel, @Param("studentType") String studentType, @Param("newStuBatchList") List<Long> newStuBatchList);

	/**
	 * 按目标为01统计学生宿舍安排情况
	 *
	 * @param id
	 * @param targetId
	 * @return
	 */
	PresortTargetVO gradeddistresDeptClassCount(@Param("graduateBatchId") Long id, @Param("targetId") Long targetId, @Param("presortLevel") String presortLevel, @Param("studentType") String studentType);

	/**
	 * 按目标为01统计学生宿舍安排情况-查询新生所在批次
	 *
	 * @param id
	 * @param targetId
	 * @return
	 */
	PresortTargetVO gradeddistresDeptClassCountNew(@Param("graduateBatchId") Long id, @Param("targetId") Long targetId, @Param("presortLevel") String presortLevel, @Param("studentType") String studentType, @Param("newStuBatchList") List<Long> newStuBatchList);

	/**
	 * 查询院系班级数
	 *
	 * @param id
	 * @param targetId
	 * @return
	 */
	PresortTargetVO gradeddistresMajorClassCount(@Param("graduateBatchId") Long id, @Param("targetId") Long targetId, @Param("presortLevel") String presortLevel, @Param("studentType") String studentType);

	/**
	 * 查询批次
	 *
	 * @param deptId
	 * @return
	 */
	List<GraduateBatchVO> queryNowGraduateBatch(Long deptId);

	/**
	 * 查询毕业生院系
	 *
	 * @param gradeList
	 * @param majorList
	 * @param classList
	 * @return
	 */
	List<Dept> queryPresortDeptList(List<Long> gradeList, List<Long> majorList, List<Long> classList);

	/**
	 * 预分配专业
	 *
	 * @param gradeList
	 * @param majorList
	 * @param classList
	 * @return
	 */
	List<MajorVO> queryPresortMajor(Long dept, List<Long> gradeList, List<Long> majorList, List<Long> classList);

	/**
	 * 预分配班级
	 *
	 * @param gradeList
	 * @param majorList
	 * @param classList
	 * @return
	 */
	List<ClassVO> queryPresortClass(Long dept, List<Long> gradeList, List<Long> majorList, List<Long> classList);

	/**
	 * 预分配目标树
	 *
	 * @param userGender
	 * @param graduateBatchId
	 * @param gradeList
	 * @param majorList
	 * @param classList
	 * @return
	 */
	List<PresortTargetVO> queryPresortTarget(String userGender, Long graduateBatchId, List<Long> gradeList, List<Long> majorList, List<Long> classList);

	/**
	 * 预分配分组汇总
	 *
	 * @param graduateBatchId
	 * @param targetId
	 * @param gradeList
	 * @param majorList
	 * @param classList
	 * @return
	 */
	PresortTargetVO queryPresortTargetCount(Long graduateBatchId, Long targetId, List<Long> gradeList, List<Long> majorList, List<Long> classList);


	/**
	 * 查询所有预分配批次
	 *
	 * @param batchList
	 * @return
	 */
	List<GraduateBatchVO> queryBatchByDeptId(@Param("batchList") List<String> batchList);

	/**
	 * 查询学生批次-学生端
	 *
	 * @param studentId
	 * @return
	 */
	List<GraduateBatchVO> getBatchByStudent(Long studentId);


	/**
	 * 适用于没有表：gp_graduatebatch_student的老数据
	 * 查询学生批次-学生端
	 *
	 * @param studentId
	 * @return
	 */
	List<GraduateBatchVO> getAllotBatchByStudent(Long studentId);

	/**
	 * 查询学生参与批次
	 *
	 * @param deptIds
	 * @return
	 */
	List<Long> getStuBatch(@Param("deptIds") List<Long> deptIds);

	/**
	 * 查询未分配批次
	 *
	 * @param userGender
	 * @return
	 */
	List<GraduateBatch> queryClearBatch(String userGender);


	/**
	 * 查询学生和床位是否合法
	 *
	 * @param studentId
	 * @param bedId
	 * @return
	 */
	GraduateBatch checkStudentBed(String studentId, String bedId);

	/**
	 * 查询学生是否属于该批次-老数据
	 *
	 * @param studentId
	 * @param batchId
	 * @return
	 */
	int queryStuBatchCount(String studentId, Long batchId);

	/**
	 * 查询学生所属批次
	 *
	 * @param studentId
	 * @return
	 */
	String queryStudentBatchName(String studentId);

	/**
	 * 返回学生参与批次的汇总
	 *
	 * @param batchId
	 * @return
	 */
	GraduateBatchVO batchStuCount(Long batchId);

	/**
	 * 预分配年级
	 *
	 * @param gradeList
	 * @param majorList
	 * @param classList
	 * @return
	 */
	List<String> queryPresortGrade(List<Long> gradeList, List<Long> majorList, List<Long> classList);

	/**
	 * 查询批次-新生
	 *
	 * @return
	 */
	List<GraduateBatchVO> selectBatchList();

	/**
	 * 查询批次-研究生
	 *
	 * @param gradeList
	 * @return
	 */
	List<GraduateBatchVO> queryBatchById(List<Long> gradeList);

	/**
	 * 预分配院系
	 *
	 * @param gradeList
	 * @param majorList
	 * @param classList
	 * @return
	 */
	List<DeptVO> queryPresortDept(List<Long> gradeList, List<Long> majorList, List<Long> classList);

	/**
	 * 系统分配批次
	 *
	 * @param deptId
	 * @return
	 */
	List<GraduateBatchVO> queryAutoGraduateBatch(Long deptId);

	/**
	 * 待分配的研究生列表
	 *
	 * @param page
	 * @param personnelSetVO
	 * @return
	 */
	List<PersonnelVO> freeStudentList(IPage<PersonnelVO> page, @Param("query") PersonnelSetVO personnelSetVO);

	/**
	 * 待分配的研究生列表-----少查询一个人员信息表
	 *
	 * @param page
	 * @param personnelSetVO
	 * @return
	 */
	List<PersonnelVO> freeStudentListNew(IPage<PersonnelVO> page, @Param("query") PersonnelSetVO personnelSetVO);

	/**
	 * 预分配院系
	 *
	 * @param graduateBatchId
	 * @return
	 */
	List<DeptVO> queryPresortStuDept(Long graduateBatchId);

	/**
	 * 预分配院系-过滤老教育数据
	 *
	 * @param graduateBatchId
	 * @param sexType
	 * @return
	 */
	List<DeptVO> queryPresortDeptNo(Long graduateBatchId, String sexType);

	/**
	 * 预分配年级
	 *
	 * @param graduateBatchId
	 * @return
	 */
	List<String> queryPresortStuGrade(Long graduateBatchId);

	/**
	 * 预分配专业
	 *
	 * @param graduateBatchId
	 * @param dept
	 * @return
	 */
	List<MajorVO> queryPresortStuMajor(Long graduateBatchId, Long dept);


	/**
	 * 预分配专业-老教育
	 *
	 * @param graduateBatchId
	 * @param dept
	 * @param grade
	 * @return
	 */
	List<MajorVO> queryPresortStuMajorNo(Long graduateBatchId, Long dept, String grade);


	/**
	 * 预分配班级
	 *
	 * @param graduateBatchId
	 * @param major
	 * @return
	 */
	List<ClassVO> queryPresortStuClass(Long graduateBatchId, Long major);

	/**
	 * 预分配班级-老教育
	 *
	 * @param graduateBatchId
	 * @param major
	 * @param grade
	 * @return
	 */
	List<ClassVO> queryPresortStuClassNo(Long graduateBatchId, Long major, String grade);


	/**
	 * 预分配床位数量及分组详情
	 *
	 * @param graduateBatchId
	 * @return
	 */
	Map getPresortBedTotal(Long graduateBatchId, Long targetId);

	/**
	 * 预分配学生数量及分组详情
	 *
	 * @param graduateBatchId
	 * @return
	 */
	Map getPresortStudentTotal(Long graduateBatchId, Long targetId);

	/**
	 * 查询预分配目标
	 *
	 * @param sexType
	 * @param graduateBatchId
	 * @param targetId
	 * @return
	 */
	List<PresortTargetVO> queryPresortStuTarget(Long graduateBatchId, String sexType, Long targetId);

	/**
	 * 预分配目标-老教育
	 *
	 * @param sexType
	 * @param graduateBatchId
	 * @param grade
	 * @return
	 */
	List<PresortTargetVO> queryPresortTargetNo(String sexType, Long graduateBatchId, String grade);

	/**
	 * 预分配负责人-老教育
	 *
	 * @param sexType
	 * @param graduateBatchId
	 * @param grade
	 * @return
	 */
	PresortTargetVO queryGraduateBatchDetaiNo(String sexType, Long graduateBatchId, String grade);


	/**
	 * 预分配分组汇总
	 * @param graduateBatchId
	 * @param targetId
	 */
	PresortTargetVO queryPresortStuTargetCount(Long graduateBatchId, Long targetId);

	/**
	 * 学生端查询分配目标对应的院系
	 * @param graduateBatchId
	 * @return
	 */
	List<Dept> queryPresortStuDeptList(Long graduateBatchId);

	/**
	 * 学生端查询分配目标对应的院系
	 * @param grade
	 * @return
	 */
	List<Dept> queryPresortStuDeptListNo(String grade);

	/**
	 * 学生端首页监控
	 * @param id
	 * @param targetId
	 * @return
	 */
	MonitoringVO queryStuMonitoring(Long id, Long targetId);


	/**
	 * 新生申请批次列表
	 * @param page
	 * @param query
	 * @return
	 */
	List<PersonnelVO> selectStudentList(IPage<PersonnelVO> page, @Param("query") PersonnelSetVO query);

	/**
	 * 可用批次
	 * @param sexType
	 * @return
	 */
	List<NewstudentBatchVO> getEnableBatchList(String sexType);

	/**
	 * 辅导员列表
	 * @param deptId
	 * @return
	 */
	List<Teacher> queryTeacherNo(Long deptId);


	/**
	 * 返回宿舍真实已入住率
	 * @param graduateBatchId
	 * @return
	 */
	double queryRealRate(Long graduateBatchId);

	/**
	 * 查看预分配目标
	 * @param sexType
	 * @param graduateBatchId
	 * @param gradeNos
	 * @param majorIds
	 * @param classIds
	 * @return
	 */
	PresortTargetVO queryPresortTargetDetail(String sexType, Long graduateBatchId, List<Long> gradeNos, List<Long> majorIds, List<Long> classIds);


	/**
	 * 查询目标详情，学院科研组
	 * @param graduateBatchId
	 * @param sexType
	 * @param targetId
	 * @return
	 */
	PresortTargetVO queryPresortStuTargetDetail(Long graduateBatchId, String sexType, Long targetId);

	/**
	 * 按目标为01统计院系/科研团队的床位数-老教育数据
	 * @param batchId
	 * @param targetId
	 * @param presortLevel
	 * @param userGender
	 * @return
	 */
	PresortTargetVO gradeddistresDeptMajorCountNo(Long batchId, Long targetId, String presortLevel, String userGender);

	/**
	 * 按目标为01统计院系/科研团队的床位数-老教育数据
	 * @param batchId
	 * @param targetId
	 * @param presortLevel
	 * @param userGender
	 * @return
	 */
	PresortTargetVO gradeddistresMajorClassCountNo(Long batchId, Long targetId, String presortLevel, String userGender);


	/**
	 * 按目标为01统计学生宿舍安排情况-老教育数据
	 * @param batchId
	 * @param targetId
	 * @param presortLevel
	 * @param userGender
	 * @return
	 */
	PresortTargetVO gradeddistresDeptClassCountNo(Long batchId, Long targetId, String presortLevel, String userGender);


	/**
	 * 查询所有班级
	 * @param userGender
	 * @return
	 */
	List<com.drarara.basedata.entity.Class> queryClassList(Integer userGender);

	/**
	 * 管理专业
	 * @param userGender
	 * @param grade
	 * @return
	 */
	List<Major> queryMajorList(Integer userGender, String grade);

	/**
	 * 管理院系
	 * @param userGender
	 * @param grade
	 * @return
	 */
	List<Dept> queryDeptList(Integer userGender, String grade);


	/**
	 * 新生批量调整分页
	 * @param page
	 * @param presortStudentVO
	 * @return
	 */
	List<PresortStudentVO> selectNewStuPage(IPage<PresortStudentVO> page, @Param("query") PresortStudentVO presortStudentVO);


	/**
	 * 查询批次
	 * @param studentId
	 * @param batchId
	 * @return
	 */
	Long getBasePersonnelSetStudentByStudentId(Long studentId, Long batchId);


	/**
	 * 老教育-学生批次
	 * @param studentId
	 * @return
	 */
 	Long getVDormStudent(String studentId);

	/**
	 * 待分配的研究生列表
	 *
	 * @param page
	 * @param personnelSetVO
	 * @return
	 */
	List<PersonnelVO> freeStudentListTime(IPage<PersonnelVO> page, @Param("query") PersonnelSetVO personnelSetVO);

	/**
	 * 查询批量是否在时间范围内
	 * @param graduateBatch
	 * @param id
	 * @return
	 */
	Integer queryTimeRange(@Param("graduateBatch") GraduateBatch graduateBatch, @Param("stuId") Long id);
}
