/*
 * Declares the service contract for GraduateBatch records, inheriting generic persistence from
 * BasicService and adding paged queries, counts, lookups by student, department, major and class,
 * and Excel import. Paged lists take and return an IPage, other lookups return plain lists or view
 * objects, and a few methods return the framework's R wrapper directly. Many lookups come in pairs
 * whose second name ends in No and takes identical parameters, so callers choose a variant by
 * method name rather than by a flag.
 */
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

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.Dept;
import org.springblade.system.vo.DeptTreeVO;
import org.springblade.system.vo.DeptVO;

/**
 *  服务类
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
	 * Paged query: the caller supplies the IPage carrying page number and size plus a filter VO,
	 * and gets back that page type filled with PresortStudentVO rows.
	 */
	IPage<PresortStudentVO> selectNewStuPage(IPage<PresortStudentVO> page, PresortStudentVO presortStudent);

	IPage<BatchStudentVO> selectBatchStudentPage(IPage<BatchStudentVO> page, BatchStudentVO batchStudent);

    /**
     * Returns one GraduateBatchVO built from three string filters rather than a list, so callers
     * read a single result.
     */
    GraduateBatchVO batchCount(String graddisGrade,String department,String userIdentity);

    PresortTargetVO gradeddistresCount(Long gradeddistresId,Long sectionId,String sex);

	/**
	 * This and graduateBatchNoStuList take the same four filters, area, section and major ids plus
	 * a class name, and both return PresortTargetVO lists.
	 */
	List<PresortTargetVO> graduateBatchList(Long areaId,Long sectionId,Long majorId,String className);

	List<PresortTargetVO> graduateBatchNoStuList(Long areaId,Long sectionId,Long majorId,String className);

    List<GraduateBatchVO> queryGraduateBatch();

	PresortTargetVO graduateBatchDetail(Long roomId,Long majorId,String className,String sex);

	PresortTargetVO graduateBatchDetailNew(Long sectionId,Long majorId,String className,String studentName,String schoolCode);

	List<DeptVO> queryPresortDept(Long gradedesId);

	List<DeptVO> queryPresortDeptNo(Long gradedesId);

	List<MajorVO> queryPresortMajor(Long graddisId,Long departId);

	List<MajorVO> queryPresortMajorNo(Long graddisId,Long departId);

	List<ClassVO> queryPresortClass(Long gradeddistresId,Long majorId);

	List<ClassVO> queryPresortClassNo(Long gradeddistresId,Long majorId);

	List<Dept> queryCollegePresortDept(Long gradeddistresId);

	List<Dept> queryCollegePresortDeptNo(Long gradeddistresId);


	List<GraduateBatchVO> collegeQueryGraduateBatch();

	List<GraduateBatchVO> collegeQueryGraduateBatchNo();

    /**
     * Both this and getAllotBatchByStudent resolve a single batch view from a user id, not a list.
     */
    GraduateBatchVO getBatchByStudent(Long userId);

	GraduateBatchVO getAllotBatchByStudent(Long userId);

	List<GraduateBatch> queryClearBatch(String sex);

	GraduateBatch checkStudentBed(Long userId,String sex);

	int queryStuBatchCount(String graddisGrade, Long userId);

	String queryStudentBatchName(String sex);

	List<String> queryPresortGrade(Long graddisId);

	List<GraduateBatchVO> queryAutoGraduateBatch();

	IPage<PersonnelVO> freeStudentList(IPage<PersonnelVO> page, PersonnelSetVO personnelSet);

	GraduateBatchVO batchStuCount(Long createUser);

	MonitoringVO queryStuMonitoring(Long roomId, Long createUser);

	List<GraduateBatchTemplate> getExcelImportHelp();

	/**
	 * Takes rows already read into GraduateBatchTemplate objects plus the acting BladeUser and
	 * reports the outcome as a boolean; getExcelImportHelp returns the same template type.
	 */
	boolean importExcel(List<GraduateBatchTemplate> list, BladeUser user);
	/**
	 * 获取启用的批次
	 * @param gradeddistresGrade 年份
	 * @return
	 */
	List<NewstudentBatchVO> getEnableBatchList(String gradeddistresGrade);
	/**
	 * 获取教务员
	 * @param storesId 部门
	 * @return
	 */
	List<Teacher> queryTeacherNo(Long storesId);

	/**
	 * Returns a primitive double for one area, so there is no null result to check.
	 */
	double queryRealRate(Long areaId);

	/**
	 * Returns R without a type argument, so the payload type is not fixed by this signature.
	 */
	R warningMessageOpen();

	PresortTargetVO graduateBatchListDetail(PresortTargetVO presortTarget, String stores);

	//获取年级、专业、班级树
	List<DeptTreeVO> classTreeByYear();

	//根据入学年获取班级列表
	List<com.drarara.basedata.entity.Class> getClassListByYear();
}
