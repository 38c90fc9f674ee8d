/*
 * Declares MyBatis-Plus data access for graduation batches and the students, departments, majors,
 * classes and presort targets tied to them. Beyond inherited BaseMapper CRUD over GraduateBatch,
 * the custom statements are paged listings that take an IPage first, lookups keyed by batch,
 * student or department ids, and counts returned as single VO objects. Several presort lookups
 * share the same batch, grade and level id lists as filters. Parameters marked @Param are
 * referenced under those names; the rest use the names MyBatis derives.
 */
package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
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
 * 毕业批次 Mapper 接口
 */
public interface GraduateBatchMapper extends BaseMapper<GraduateBatch> {

    /**
     * 自定义分页
     *
     * @param page
     * @param graduateBatch
     * @return
     */
    List<GraduateBatchVO> selectGraduateBatchPage(IPage page, @Param("query") GraduateBatchVO graduateBatch);

    /**
     * 批次统计
     *
     * @param id
     * @return
     */
    GraduateBatchVO batchCount(@Param("batchList") List<Long> id, @Param("gradeList") List<Long> gradeId, @Param("levelList") List<Long> levelId);

    /**
     * 批次迁离学生列表查询
     *
     * @param page
     * @param batchStudent
     * @return
     */
    List<BatchStudentVO> selectBatchStudentPage(IPage page, @Param("query") BatchStudentVO batchStudent);

    /**
     * 查询学生信息批次列表
     *
     * @param batchId
     * @return
     */
    List<GraduateBatchVO> queryGraduateBatch(Long batchId);

    /**
     * 查询毕业批次列表
     *
     * @return
     */
    List<GraduateBatchVO> graduateBatchList();

    /**
     * 毕业预分记录条数
     *
     * @param id
     * @param targetId
     * @return
     */
    PresortTargetVO gradeddistresCount(@Param("graduateBatchId") Long id, @Param("targetId") Long targetId, @Param("presortLevel") String presortLevel);

    /**
     * 查询当前毕业信息批次列表
     *
     * @return
     */
    List<GraduateBatchVO> queryNowGraduateBatch(Long deptId);

    /**
     * 查询预分批次院系列表
     *
     * @param batchIdArray
     * @param gradeIdArray
     * @param levelIdArray
     * @return
     */
    List<Dept> queryPresortDeptList(List<Long> batchIdArray, List<Long> gradeIdArray, List<Long> levelIdArray);

    /**
     * 查询批次院系专业列表
     *
     * @param deptId
     * @return
     */
    List<MajorVO> queryPresortMajor(Long deptId, List<Long> batchIdArray, List<Long> gradeIdArray, List<Long> levelIdArray);

    /**
     * 查询批次专业班级列表
     *
     * @param majorId
     * @return
     */
    List<ClassVO> queryPresortClass(Long majorId, List<Long> batchIdArray, List<Long> gradeIdArray, List<Long> levelIdArray);

    /**
     * 查询预分批次院系专业班级列表
     *
     * @param batchId
     * @param targetId
     * @return
     */
    List<PresortTargetVO> queryPresortTarget(String targetId, Long batchId, List<Long> deptId,
                                             List<Long> majorId, List<Long> classId);

    /**
     * 查询预分批次院系专业班级统计列表
     *
     * @param batchId
     * @param targetId
     * @return
     */
    PresortTargetVO queryPresortTargetCount(Long targetId, Long batchId, List<Long> deptId, List<Long> majorId, List<Long> classId);

    /**
     * 查询院系批次列表
     *
     * @param deptIds
     * @return
     */
    List<GraduateBatchVO> queryBatchByDeptId(@Param("batchList") List<String> deptIds);

    /**
     * Takes one Long named current and returns batch VO rows.
     */
    List<GraduateBatchVO> getBatchByStudent(Long current);

    /**
     * The id list is bound as deptIds, so the statement must iterate it under that name.
     */
    List<Long> getStuBatch(@Param("deptIds") List<Long> ids);

    /**
     * 查询清退批次列表
     *
     * @return
     */
    List<GraduateBatch> queryClearBatch(String batchType);

    /**
     * 查询床位是否被毕业同学占用
     *
     * @param areaId
     * @param str
     * @return
     */
    GraduateBatch checkStudentBed(String areaId, String str);

    /**
     * 查询毕业同学床位信息
     *
     * @param param
     * @return
     */
    int queryStuBatchCount(String param, Long studentId);

    /**
     * The student id is a String here, unlike most student lookups; MyBatis returns null when no
     * row matches.
     */
    String queryStudentBatchName(String studentId);

    /**
     * Single-object result, so MyBatis throws if the statement yields more than one row.
     */
    GraduateBatchVO batchStuCount(Long id);

    /**
     * Unlike the department, major and class lookups, this filters by department, major and class
     * id lists and returns plain strings.
     */
    List<String> queryPresortGrade(List<Long> deptIds, List<Long> majorIds, List<Long> classIds);

    List<GraduateBatchVO> selectBatchList();

    List<GraduateBatchVO> queryBatchById(List<Long> batchIds);

    /**
     * Takes the same three filter lists as queryPresortDeptList but returns DeptVO rather than
     * Dept entities.
     */
    List<DeptVO> queryPresortDept(List<Long> batchIdArray, List<Long> gradeIdArray, List<Long> levelIdArray);

    List<GraduateBatchVO> queryAutoGraduateBatch(Long current);

	/**
	 * The pagination plugin fills personnelPage, while filter fields are read from query.
	 */
	List<PersonnelVO> freeStudentList(IPage<PersonnelVO> personnelPage, @Param("query") PersonnelSetVO personnelSet);

	/**
	 * Student-scoped counterpart of queryPresortDept, keyed by one student id instead of filter
	 * lists.
	 */
	List<DeptVO> queryPresortStuDept(Long stuId);

	List<String> queryPresortStuGrade(Long stuId);

	/**
	 * Major and class lookups for a student are also narrowed by batch id.
	 */
	List<MajorVO> queryPresortStuMajor(Long batchId, Long stuId);

	List<ClassVO> queryPresortStuClass(Long batchId, Long stuId);

	/**
	 * Takes the student id as a String and adds graduateDeptId alongside the batch.
	 */
	List<PresortTargetVO> queryPresortStuTarget(Long batchId, String stuId, Long graduateDeptId);

	PresortTargetVO queryPresortStuTargetCount(Long graduateId, Long targetId);

	List<Dept> queryPresortStuDeptList(Long batchId);

	/**
	 * Returns monitoring figures for one batch and grade as a single MonitoringVO.
	 */
	MonitoringVO queryStuMonitoring(Long batchId, Long gradeId);

	/**
	 * Second paged personnel query on the same PersonnelSetVO filter type as freeStudentList.
	 */
	List<PersonnelVO> selectStudentList(IPage<PersonnelVO> page, @Param("query") PersonnelSetVO student);

	List<NewstudentBatchVO> getEnableBatchList(String personnelType);
}
