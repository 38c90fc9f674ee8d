package com.drarara.dormPresort.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.MajorVO;
import com.drarara.basedata.vo.PersonnelSetVO;
import com.drarara.basedata.vo.PersonnelVO;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.vo.BatchStudentVO;
import com.drarara.dormPresort.vo.GraduateBatchVO;
import com.drarara.dormPresort.vo.MonitoringVO;
import com.drarara.dormPresort.vo.NewstudentBatchVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.PresortTargetVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.Dept;
import org.springblade.system.vo.DeptTreeVO;
import org.springblade.system.vo.DeptVO;

/**
 * 预分服务类
 *
 */
public interface IGraduateBatchService extends BasicService<GraduateBatch> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param graduateBatch
	 * @return
	 */
	IPage<GraduateBatchVO> selectGraduateBatchPage(IPage<GraduateBatchVO> page, GraduateBatchVO graduateBatch);

	/**
	 * Paging goes in through the page argument, and the result comes back as a page of
	 * PresortStudentVO.
	 */
	IPage<PresortStudentVO> selectNewStuPage(IPage<PresortStudentVO> page, PresortStudentVO presortStudentVO);

	/**
	 * 分页获取预分批次,已配置床位学生列表
	 * @param page
	 * @param query
	 * @return
	 */
	IPage<BatchStudentVO> selectBatchStudentPage(IPage<BatchStudentVO> page, BatchStudentVO query);
	/**
	 * 当前批次统计
	 * @param batchList
	 * @param gradeList
	 * @param levelList
	 * @return
	 */
	GraduateBatchVO batchCount(String batchList,String gradeList,String levelList);

	/**
	 * 计算床位
	 * @param graduateBatchId 预分id
	 * @param targetId  院系/专业/班级
	 * @param presortLevel 层级 校级 院系级 专业级
	 * @return
	 */
	PresortTargetVO gradeddistresCount(Long graduateBatchId,Long targetId,String presortLevel);

	/**
	 * 获取学生批次分配进度
	 * @param batchId
	 * @return
	 */
	Map getPresortTotal(Long batchId,Long deptId);

	/**
	 * 生成批次列表
	 * @param batchId
	 * @param targetId
	 * @param presortLevel
	 * @return
	 */
	List<PresortTargetVO> graduateBatchList(Long batchId,Long deptId, Long targetId, String presortLevel);
    /**
     * 生成批次列表
     * @param batchId
     * @param targetId
     * @param presortLevel
     * @return
     */
	List<PresortTargetVO> graduateBatchNoStuList(Long batchId,Long deptId, Long targetId,String presortLevel);



    /**
	 * 获取批次下拉框列表
	 * @return
	 */
	List<GraduateBatchVO> queryGraduateBatch();

	/**
	 * 生成批次详情列表
	 * @param batchId
	 * @param targetId
	 * @param presortLevel
	 * @param studentType
	 * @return
	 */
	PresortTargetVO graduateBatchDetail(Long batchId, Long targetId,String presortLevel, String studentType);

	/**
	 * 学生预分配详情
	 * @param batchId
	 * @param targetId
	 * @param presortLevel
	 * @param studentType
	 * @return
	 */
	PresortTargetVO graduateBatchDetailNew(Long batchId, Long targetId, String presortLevel, String studentType,String grade);
	/**
	 * 通过批次获取院系信息
	 * @param batchId
	 * @return
	 */
	List<DeptVO> queryPresortDept(Long batchId);

	/**
	 * 通过批次获取院系信息
	 * @param batchId
	 * @return
	 */
	List<DeptVO> queryPresortDeptNo(Long batchId);
	/**
	 * 通过院系获取预分列表
	 * @param batchId
	 * @return
	 */
	List<MajorVO> queryPresortMajor(Long batchId,Long deptId);
	/**
	 * 通过院系获取预分列表
	 * @param batchId
	 * @return
	 */
	List<MajorVO> queryPresortMajorNo(Long batchId,Long deptId);

	/**
	 * 通过院系获取预分列表
	 * @param batchId
	 * @return
	 */
	List<ClassVO> queryPresortClass(Long batchId,Long classId);
	/**
	 * 通过院系获取预分列表
	 * @param batchId
	 * @return
	 */
	List<ClassVO> queryPresortClassNo(Long batchId,Long classId);
    /**
     * 大学城老生预分 通过批次获取院系信息
     * @param batchId
     * @return
     */
	List<Dept> queryCollegePresortDept(Long batchId);
	/**
	 * 大学城预分 通过批次获取院系信息
	 * @param batchId
	 * @return
	 */
	List<Dept> queryCollegePresortDeptNo(Long batchId);

    /**
     * Takes no department id, unlike the mapper's queryGraduateBatch.
     */
    List<GraduateBatchVO> collegeQueryGraduateBatch();


	/**
	 * 大学城  老生 预分下拉列表
	 * @return
	 */
	List<GraduateBatchVO> collegeQueryGraduateBatchNo();

	/**
	 * 根据学生id 获取当前批次id 的详情
	 * @param studentId
	 * @return
	 */
	GraduateBatchVO getBatchByStudent(Long studentId);


	/**
	 * 根据学生id 获取当前批次id 的详情(住宿资格相关）
	 * @param studentId
	 * @return
	 */
	GraduateBatchVO getAllotBatchByStudent(Long studentId);

	/**
	 * Filters completed batches by batch name.
	 */
	List<GraduateBatch> queryClearBatch(String batchName);

	/**
	 * campusId is a Long here, but the mapper method of the same name takes a String, so it must
	 * be converted before it is passed on.
	 */
	GraduateBatch checkStudentBed(Long campusId,String studentNo);

	/**
	 * 查看学生是否参加了该预分批次
	 * @param studentNo
	 * @param batchId
	 * @return
	 */
	int queryStuBatchCount(String studentNo, Long batchId);

	/**
	 * A single name is returned, so a student is expected to map to at most one batch.
	 */
	String queryStudentBatchName(String studentNo);

	/**
	 * Takes one batch id, while the mapper's queryPresortGrade takes batch, grade and level lists.
	 */
	List<String> queryPresortGrade(Long batchId);

    /**
     * Has no department argument, unlike the mapper method of the same name.
     */
    List<GraduateBatchVO> queryAutoGraduateBatch();


	/**
	 * 空床自动匹配待分配床位学生接口
	 * @param page
	 * @param gradeList
	 * @return
	 */
	IPage<PersonnelVO> freeStudentList(IPage<PersonnelVO> page, PersonnelSetVO gradeList);

	/**
	 * 批次详情统计
	 * @param graduateBatchId
	 * @return
	 */
	GraduateBatchVO batchStuCount(Long graduateBatchId);

	/**
	 * 查询预分学生的异动记录
	 * @param studentId
	 * @return
	 */
	MonitoringVO queryStuMonitoring(Long batchId,Long studentId);

	/**
	 * 导出模板
	 * @return
	 */
	List<GraduateBatchTemplate> getExcelImportHelp();

	/**
	 * 导入指定床位学生
	 * @param templates
	 * @param user
	 * @return
	 */
	boolean importExcel(List<GraduateBatchTemplate> templates, BladeUser user);

	/**
	 * The grade is passed as a string.
	 */
	List<NewstudentBatchVO> getEnableBatchList(String grade);

	/**
	 * Lists teachers for one department.
	 */
	List<Teacher> queryTeacherNo(Long deptId);
    /**
     * 获取真实率
     * @param batchId
     * @return
     */
	double queryRealRate(Long batchId);

	/**
	 * 开启床位预警
	 * @return
	 */
	R warningMessageOpen();


	/**
	 * Takes an existing target and a grade, and returns a PresortTargetVO.
	 */
	PresortTargetVO graduateBatchListDetail(PresortTargetVO target,String grade);

	/**
	 * 辅导员新生老生班级树
	 * @return
	 */
	List<DeptTreeVO> classTreeByYear();

	/**
	 * Fully qualified to avoid a clash with java.lang.Class.
	 */
	List<com.drarara.basedata.entity.Class> getClassListByYear();
}
